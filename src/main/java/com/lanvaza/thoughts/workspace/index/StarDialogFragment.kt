/*
 * Shows a bottom sheet for flipping one workspace's star. The factory puts the workspace id, name
 * and current star state into arguments, and onCreateView binds the name and state to the layout.
 * A tap anywhere on the sheet's root reports the flipped state to the listener that show stored,
 * then closes the sheet.
 */
package com.lanvaza.thoughts.workspace.index

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanvaza.thoughts.R
import com.lanvaza.thoughts.databinding.BottomStarBinding

class StarDialogFragment : BottomSheetDialogFragment() {
    var listener: StarListener? = null

    companion object Factory {
        fun newInstance(workSpaceId: String, isStarred: Boolean, workspaceName: String) = StarDialogFragment().also {
            it.arguments = Bundle().apply {
                putString("workspaceId", workSpaceId)
                putString("workspaceName", workspaceName)
                putBoolean("isStarred", isStarred)
            }
        }
    }

    fun show(manager: FragmentManager?, listener: StarListener) {
        this.listener = listener
        super.show(manager, StarDialogFragment::class.java.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottom_star_fragment, group, false)
        BottomStarBinding.bind(view).also {
            // A sheet built without arguments shows as unstarred with an empty title.
            it.starred = arguments?.getBoolean("isStarred") ?: false
            it.setTitle(arguments?.getString("workspaceName") ?: "")
            it.lifecycleOwner = viewLifecycleOwner
            it.root.setOnClickListener { _ ->
                val isStarred = it.starred
                // The listener gets the inverse of the bound state, so a sheet opened with
                // isStarred true reports false. With no listener set, the tap only dismisses.
                if (isStarred != null && listener != null) {
                    listener?.onStarChanged(!isStarred, arguments?.getString("workspaceId") ?: "")
                }
                dismiss()
            }
        }
        return view
    }

    interface StarListener {
        fun onStarChanged(isStarred: Boolean, workspaceId: String)
    }
}
