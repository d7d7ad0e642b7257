/*
 * A bottom sheet that offers to create a folder or a document. The caller passes a Listener to
 * showDialog, which stores it and then shows the sheet. onCreateView hands that listener to the
 * data binding, so the layout's actions reach it. The listener lives only in a plain field, so
 * only an instance shown through showDialog has one.
 */
package com.lanvaza.thoughts.document

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanvaza.thoughts.R
import com.lanvaza.thoughts.databinding.FragCreateDocumentBottomDialogBinding

class BottomSheetCreateDialog : BottomSheetDialogFragment() {
    private var listener: Listener? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.frag_create_documment_bottom_dialog,
            container, false
        )
        // Binds the already inflated view instead of inflating through the binding class.
        val binding = FragCreateDocumentBottomDialogBinding.bind(view)
        binding.listener = listener
        // Ties LiveData used in the layout to the view's lifecycle, which can end before the
        // fragment's does.
        binding.lifecycleOwner = viewLifecycleOwner
        return view
    }

    fun showDialog(manager: FragmentManager?, listener: Listener) {
        this.listener = listener
        show(manager, "")
    }

    interface Listener {
        fun onCreateFolder()
        fun onCreateDocument()
    }
}
