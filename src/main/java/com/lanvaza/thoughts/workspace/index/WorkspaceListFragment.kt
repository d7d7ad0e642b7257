/*
 * Shows an organization's workspaces in a two-column grid and is the presenter that the layout and
 * adapter call back into, opening sort and star sheets and other screens. Data goes through
 * WorkspaceListViewModel, which the nested factory builds from the org_id argument; every
 * getWorkspaceListViewModel call returns the same instance scoped to this fragment.
 * onActivityCreated binds the view, resets filters, registers on the EventBus and hands listeners
 * back to restored sheets, and onDestroy unregisters. Bus events and the settings screen's result
 * lead to a refresh, an organization switch, an avatar reload or a star update on the view model.
 */
package com.lanvaza.thoughts.workspace.index

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import com.lanvaza.thoughts.R
import com.lanvaza.thoughts.SettingActivity
import com.lanvaza.thoughts.account.AccountAgent
import com.lanvaza.thoughts.base2.BaseFragment
import com.lanvaza.thoughts.databinding.WorkspaceListBinding
import com.lanvaza.thoughts.event.DismissEvent
import com.lanvaza.thoughts.event.ExitEvent
import com.lanvaza.thoughts.event.NodeSelectedEvent
import com.lanvaza.thoughts.event.OrganizationEvent
import com.lanvaza.thoughts.event.TitleEvent
import com.lanvaza.thoughts.image.ImageLoader2
import com.lanvaza.thoughts.workspace.dir.WorkspaceDirActivity
import com.lanvaza.thoughts.workspace.setting.WorkspaceSettingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WorkspaceListFragment : BaseFragment<WorkspaceListBinding, WorkspaceListViewModel>(), WorkspaceListView {

    companion object {
        @JvmStatic
        fun newInstance(organizationId: String) = WorkspaceListFragment().also {
            it.arguments = Bundle().apply { putString("org_id", organizationId) }
        }
    }

    override fun createViewModel() = getWorkspaceListViewModel()
    override fun getViewModelClass() = WorkspaceListViewModel::class.java
    override fun getLayoutId() = R.layout.frag_document_list

    protected fun getWorkspaceListViewModel(): WorkspaceListViewModel {
        // ViewModelProviders keeps one instance per fragment, so the factory runs only on the
        // first call and uses the org_id it captures once; later organization switches change
        // ownerId instead.
        return ViewModelProviders.of(this, WorkspaceListViewModelFactory(arguments?.getString("org_id"))).get(WorkspaceListViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (binding as WorkspaceListBinding).also {
            it.setPresenter(this)
            it.setViewModel(viewModel as WorkspaceListViewModel)
            it.lifecycleOwner = viewLifecycleOwner
            setupViews()
        }
        (viewModel as WorkspaceListViewModel).resetFilters()
        // Matched by the unregister in onDestroy.
        EventBus.getDefault().register(this)
        // Sheets that the fragment manager restored (after a rotation) have lost their listeners,
        // so they get them again, as showSortDialog and showStarDialog give them.
        (fragmentManager?.findFragmentByTag(SortDialogFragment::class.java.simpleName) as SortDialogFragment?)?.also { dialog ->
            dialog.listener = sortListener(dialog)
        }
        (fragmentManager?.findFragmentByTag(StarDialogFragment::class.java.simpleName) as StarDialogFragment?)?.listener = starListener
    }

    private fun setupViews() {
        val adapter = WorkspaceListAdapter(viewModel as WorkspaceListViewModel, this)
        (binding as WorkspaceListBinding).also {
            it.workspaceRecyclerView.adapter = adapter
            // Two spans per row; ItemSpanSizeLookup lets the adapter decide how many of the two
            // each item takes, for example 2 for a row across the full width.
            val gridLayoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
            it.workspaceRecyclerView.layoutManager = gridLayoutManager
            gridLayoutManager.spanSizeLookup = ItemSpanSizeLookup(adapter)
            context?.also { context ->
                it.refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent))
            }
            // Loads the account's avatar into backIcon; onAvatarUpdated reloads it later from the
            // event.
            ImageLoader2.get().load(it.backIcon, AccountAgent.get().avatarUrl)
        }
    }

    override fun showSortDialog(currentSortBy: DocumentsSortBy) {
        val dialog = SortDialogFragment.newInstance(sortBy = currentSortBy.value)
        // The dialog is passed into its own listener so a selection can close this sheet.
        dialog.show(fragmentManager, sortListener(dialog))
    }

    private fun sortListener(dialog: SortDialogFragment) = object : SortDialogFragment.SortListener {
        override fun onSortSelected(sortBy: DocumentsSortBy) {
            getWorkspaceListViewModel().setSortBy(sortBy)
            dialog.dismiss()
        }
    }

    override fun openWorkspaceSettings(organizationId: String) {
        val organizationId = getWorkspaceListViewModel().ownerId
        // Request code 0 is the one onActivityResult checks before it refreshes.
        WorkspaceSettingActivity.start(this, organizationId, 0)
    }

    override fun openSettings() {
        context?.also { SettingActivity.start(it) }
    }

    override fun openWorkspaceDir(workspaceId: String) {
        WorkspaceDirActivity.start(activity, workspaceId)
    }

    /**
     * Kept in one field so the same instance serves newly shown sheets and the ones restored in
     * onActivityCreated. It does not dismiss, because StarDialogFragment dismisses itself after
     * calling it.
     */
    private val starListener = object : StarDialogFragment.StarListener {
        override fun onStarChanged(isStarred: Boolean, workspaceId: String) {
            val workspaceListViewModel = getWorkspaceListViewModel()
            workspaceListViewModel.toggleStar(isStarred, workspaceId)
        }
    }

    override fun showStarDialog(isStarred: Boolean, workspaceId: String, workspaceName: String): Boolean {
        StarDialogFragment.newInstance(workspaceId, isStarred, workspaceName).show(fragmentManager, starListener)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0 with RESULT_OK refreshes the list, matching the start in
        // openWorkspaceSettings; a cancelled settings screen leaves the list as it is.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            getWorkspaceListViewModel().refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrganizationSwitched(event: OrganizationEvent) {
        val organization = event.organization
        getWorkspaceListViewModel().also {
            // The new ownerId is also what openWorkspaceSettings reads; the filters are then reset
            // for the new owner.
            it.ownerId = organization.id
            it.resetFilters()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWorkspaceUpdated(event: ExitEvent) {
        getWorkspaceListViewModel().refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWorkspaceRefresh(event: DismissEvent) {
        getWorkspaceListViewModel().refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAvatarUpdated(event: TitleEvent) {
        // The event's title is used as the address of the new avatar image.
        ImageLoader2.get().load((binding as WorkspaceListBinding).backIcon, event.title)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWorkspaceStarStateChanged(event: NodeSelectedEvent) {
        // subscribe() with no arguments starts the returned stream, and nothing here reacts to its
        // result.
        getWorkspaceListViewModel().buildStarUpdate(event.isSelected, event.nodeId).subscribe()
    }

    private class ItemSpanSizeLookup(private val adapter: WorkspaceListAdapter) : GridLayoutManager.SpanSizeLookup() {
        /**
         * Forwards each position to the adapter so the grid asks it for the span size.
         */
        override fun getSpanSize(position: Int) = adapter.getSpanSize(position)
    }

    class WorkspaceListViewModelFactory(private val organizationId: String?) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts WorkspaceListViewModel or a supertype of it; any other class throws
            // IllegalArgumentException.
            if (modelClass.isAssignableFrom(WorkspaceListViewModel::class.java))
                return WorkspaceListViewModel(organizationId) as T
            else
                throw IllegalArgumentException(" unKnown ViewModel class ")
        }
    }
}
