/*
 * Shows one workspace's recently opened nodes through RecentNodesViewModel and opens a tapped node
 * according to its type string. Documents and folders open in other screens for a result, and a
 * matching result reloads the list through onRefresh. A file takes two asynchronous steps:
 * loadWorkspace fills workspaceLiveData, then onWorkspaceLoaded either warns and reloads or calls
 * loadNode, whose nodeLiveData hands the node to openFile. The tapped item is kept in recentNode
 * so that the workspace callback knows which node to load. The view model's error field is watched
 * by a callback added in onViewCreated and removed in onDestroyView, and each change shows a
 * toast.
 */
package com.lanvaza.thoughts.recent;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseListFragment;
import com.lanvaza.thoughts.databinding.RecentNodesBaseBinding;
import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.document.cache.DocumentCache;
import com.lanvaza.thoughts.file.FileActivity;
import com.lanvaza.thoughts.folder.FolderActivity;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.thoughts.model.RecentNode;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.recent.adapter.RecentNodeAdapter;
import com.lanvaza.thoughts.recent.viewmodel.RecentNodesViewModel;
import com.lanvaza.thoughts.util2.ExceptionMessages;
import com.lanvaza.utils.ToastUtils;

/**
 * The "read" page of the recent tab: the nodes the user opened lately, filtered by type. A tapped
 * item opens by its type; a file first checks that its workspace still exists.
 */
public class RecentFragment extends BaseListFragment<RecentNodesBaseBinding> {

    /**
     * The two request codes tell onActivityResult which screen returned, so each screen's own
     * success code can be checked.
     */
    private static final int REQUEST_DOCUMENT = 1601;
    private static final int REQUEST_FOLDER = 1602;

    private RecentNodesViewModel viewModel;
    private final ErrorCallback errorCallback = new ErrorCallback();
    /**
     * Set on every tap and read only later, when the workspace load answers; a second tap before
     * that answer replaces it.
     */
    private RecentNode recentNode;

    /**
     * The id goes into the arguments so it survives recreation; onViewCreated reads it back under
     * the same "workspaceId" key.
     */
    public static RecentFragment newInstance(String workspaceId) {
        Bundle bundle = new Bundle();
        bundle.putString("workspaceId", workspaceId);
        RecentFragment fragment = new RecentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_recent_read;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String workspaceId = getArguments().getString("workspaceId");
        viewModel = new RecentNodesViewModel(workspaceId);
        setViewModel(viewModel);
        binding.setViewModel(viewModel);

        // Paired with the removal in onDestroyView, so each view that is created adds exactly one
        // callback.
        viewModel.error.addOnPropertyChangedCallback(errorCallback);
        viewModel.nodeLiveData.observe(this, this::openFile);
        viewModel.workspaceLiveData.observe(this, this::onWorkspaceLoaded);

        recyclerView.setAdapter(new RecentNodeAdapter(this::onItemClick));

        // The first load runs here, once the binding, observers and adapter are all in place.
        onRefresh();
    }

    private void onItemClick(View view, int position, RecentNode node) {
        this.recentNode = node;
        // The cache is cleared on every tap, even for a type that then opens nothing.
        DocumentCache.getInstance().clear();
        // Matched on the raw type string; any other value falls to default and the tap does
        // nothing more.
        switch (node.type) {
            case "document":
                DocumentDetailActivity.startForResult(this, node.workspaceId, node.id, REQUEST_DOCUMENT);
                break;
            case "folder":
                startActivityForResult(FolderActivity.createIntent(getContext(), node.workspaceId, node.id), REQUEST_FOLDER);
                break;
            case "file":
                // A file is not opened directly: its workspace is fetched first, and opening
                // continues in onWorkspaceLoaded.
                viewModel.loadWorkspace(node.workspaceId);
                break;
            default:
                break;
        }
    }

    private void onWorkspaceLoaded(Workspace workspace) {
        // Only a recycled workspace stops the open, shows the prompt and reloads the list; a null
        // workspace goes on to loadNode like a live one.
        if (workspace != null && workspace.isRecycled) {
            ToastUtils.show(R.string.recycled_workspace_prompt);
            onRefresh();
        } else {
            viewModel.loadNode(recentNode.workspaceId, recentNode.id);
        }
    }

    private void openFile(Node node) {
        // requireActivity throws if the fragment is no longer attached when the node arrives.
        FileActivity.start(requireActivity(), node._workspaceId, node._id);
    }

    /**
     * Reloads the list quietly, dropping an unsaved filter.
     */
    public void loadData() {
        viewModel.reloadNodes();
    }

    /**
     * Shows the last loaded nodes again under the current filter.
     */
    public void refreshData() {
        viewModel.refreshFiltered();
    }

    public void applyFilters(boolean showDoc, boolean showFolder, boolean showFile) {
        viewModel.setFilter(showDoc, showFolder, showFile);
    }

    public void onOrganizationChanged(Organization organization) {
        // The cast requires the list to use a LinearLayoutManager; jumping to the top first makes
        // the reloaded organisation's list start at its first row.
        viewModel.setOrganizationId(organization.id);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0);
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        viewModel.error.removeOnPropertyChangedCallback(errorCallback);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A document that returns 1992 (the code DocumentJobsTest sees the document screen set
        // after a delete) or a folder that returns RESULT_OK reloads the list; any other result
        // leaves it as it is.
        if ((requestCode == REQUEST_DOCUMENT && resultCode == 1992)
                || (requestCode == REQUEST_FOLDER && resultCode == Activity.RESULT_OK)) {
            onRefresh();
        }
    }

    private class ErrorCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // propertyId is ignored and the current value is read when the callback runs, so every
            // change to error shows a toast.
            ToastUtils.show(ExceptionMessages.getMessageFor(viewModel.error.get()));
        }
    }
}
