/*
 * Bottom sheet that lists third-party accounts. Picking one passes it to a listener supplied by
 * the caller and closes the sheet. newInstance stores the list in the fragment arguments. show
 * stores the listener and opens the sheet, tagged with the class's simple name. onActivityCreated
 * reads the list back and attaches a ThirdAccountListAdapter. The listener is kept only in a
 * field, not in the arguments, so a sheet the system recreates has no listener, and a pick then
 * just dismisses it.
 */
package com.lanvaza.account.check

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanvaza.account.R
import com.lanvaza.account.model.ThirdAccount

class BottomThirdAccountListFragment : BottomSheetDialogFragment(), ThirdAccountListAdapter.ItemClickListener {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.account_frag_bottom_third_account, container, false)
    }

    private var listener: ItemClickListener? = null

    fun show(manager: FragmentManager?, listener: BottomThirdAccountListFragment.ItemClickListener) {
        this.listener = listener
        show(manager, this.javaClass.simpleName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the arguments are missing or hold something other than a List, array is null and the
        // recycler view gets no adapter.
        val array = arguments?.getSerializable(DATA_THIRD_ACCOUNT_LIST) as? List<ThirdAccount>
        // view!! relies on onCreateView having returned the inflated layout and throws if it did
        // not.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@BottomThirdAccountListFragment.context)
            itemAnimator = DefaultItemAnimator()
            adapter = array?.let { ThirdAccountListAdapter(it, this@BottomThirdAccountListFragment) }
        }
    }

    override fun itemClick(item: ThirdAccount) {
        listener?.onItemClick(item)
        dismiss()
    }

    interface ItemClickListener {
        fun onItemClick(item: ThirdAccount)
    }

    companion object {
        private const val DATA_THIRD_ACCOUNT_LIST = "third_account_list"

        fun newInstance(array: List<ThirdAccount>): BottomThirdAccountListFragment {
            return BottomThirdAccountListFragment().apply {
                arguments = Bundle().apply {
                    // Any list is copied into an ArrayList so that it can be stored as
                    // Serializable.
                    putSerializable(DATA_THIRD_ACCOUNT_LIST, ArrayList<ThirdAccount>(array))
                }
            }
        }
    }
}
