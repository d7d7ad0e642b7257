package com.lanvaza.thoughts.workspace.index

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanvaza.thoughts.R
import com.lanvaza.thoughts.databinding.BottomSortBinding

class SortDialogFragment : BottomSheetDialogFragment() {
    var listener: SortListener? = null

    companion object Factory {
        fun newInstance(sortBy: String) = SortDialogFragment().also {
            it.arguments = Bundle().apply { putString("sortBy", sortBy) }
        }
    }

    /**
     * The listener is stored before super.show, so it is already set when onCreateView binds it.
     * It lives only in this field, not in arguments, so the host hands it again to a sheet that
     * the fragment manager restores.
     */
    fun show(manager: FragmentManager?, listener: SortListener) {
        this.listener = listener
        super.show(manager, SortDialogFragment::class.java.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottom_sort_frag, group, false)
        val binding = BottomSortBinding.bind(view)
        binding.also {
            // Holds DocumentsSortBy.value, which the layout compares to mark the current choice.
            it.setSortValue(arguments?.getString("sortBy"))
            it.setSortCallback(listener)
            it.lifecycleOwner = viewLifecycleOwner
        }

        return view
    }

    interface SortListener {
        fun onSortSelected(sortBy: DocumentsSortBy)
    }
}
