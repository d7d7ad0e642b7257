/*
 * Shows one workspace's recent nodes in a list backed by RecentNodesAltViewModel. The list is
 * loaded when the view is created and reloaded on pull-to-refresh, organization change, error, or
 * a qualifying result from a detail screen. A tap is routed by node type: documents and folders
 * start an activity for a result. Files take a two-step path through the view model, first loading
 * the workspace and then the node, with the tapped node kept in recentNode between the steps.
 * Errors arrive through an observable field whose callback is added in onViewCreated and removed
 * in onDestroyView.
 */
package com.lanvaza.thoughts.recent;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseListFragment;
import com.lanvaza.thoughts.databinding.RecentBaseBinding;
import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.document.cache.DocumentCache;
import com.lanvaza.thoughts.file.FileActivity;
import com.lanvaza.thoughts.folder.FolderActivity;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.thoughts.model.RecentNode;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.recent.adapter.RecentTypedAdapter;
import com.lanvaza.thoughts.recent.viewmodel.RecentNodesAltViewModel;
import com.lanvaza.thoughts.util2.ExceptionMessages;
import com.lanvaza.utils.ToastUtils;

public class RecentFragment2 extends BaseListFragment<RecentBaseBinding> {

    /**
     * Created in onViewCreated from the workspaceId argument, so the public methods below need the
     * view to have been created first.
     */
    private RecentNodesAltViewModel viewModel;
    /**
     * A single instance is kept so the exact callback object added in onViewCreated can be removed
     * in onDestroyView.
     */
    private PropertyChangeCallback propertyCallback = new PropertyChangeCallback();
    /**
     * Set on every tap; onWorkspaceLoaded reads its workspace and node ids, so it must be set
     * before viewModel.loadWorkspace is called.
     */
    private RecentNode recentNode;


    /**
     * Stores the workspace id in the arguments bundle so onViewCreated can read it back, including
     * after the system recreates the fragment.
     */
    public static RecentFragment2 newInstance(String workspaceId) {
        Bundle bundle = new Bundle();
        bundle.putString("workspaceId", workspaceId);
        RecentFragment2 fragment = new RecentFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_recent_written;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on the bundle from newInstance; a fragment built without arguments gets null here
        // and this call throws.
        final String workspaceId = getArguments().getString("workspaceId");
        viewModel = new RecentNodesAltViewModel(workspaceId);
        setViewModel(viewModel);
        binding.setViewModel(viewModel);

        viewModel.error.addOnPropertyChangedCallback(propertyCallback);
        // A loaded node means the file branch of a tap has finished, so the result goes straight
        // to openFile.
        viewModel.nodeLiveData.observe(requireActivity(),  this::openFile);
        // Second step of a file tap: the workspace check decides between reloading the list and
        // loading the node itself.
        viewModel.workspaceLiveData.observe(this, this::onWorkspaceLoaded);

        RecentTypedAdapter recentAdapter = new RecentTypedAdapter(this::onItemClick);
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.a.a_2(requireActivity())
                .d(R.dimen.divider_height)
                .b(R.color.color_divider)
                .b(R.dimen.space74, R.dimen.space24)
                .c());
        recyclerView.setAdapter(recentAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滚动时去除多余的刷新动作
                if(refreshLayout.isRefreshing()){
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        // 启动时加载数据
        onRefresh();
    }

    /**
     * A null workspace counts as not recycled and falls through to loading the node.
     */
    private void onWorkspaceLoaded(Workspace workspace) {
        if (workspace != null && workspace.isRecycled) {
            // 所在的工作区已被回收
            ToastUtils.show(R.string.recycled_workspace_prompt);
            // The list is reloaded instead of opening the file.
            onRefresh();
        } else {
            // 点击的是正常的item
            viewModel.loadNode(recentNode.workspaceId, recentNode.id);
        }
    }

    /**
     * For a file, the node loaded later always belongs to the most recent tap, because recentNode
     * is overwritten here. Types other than the three listed open nothing, though the document
     * cache is still cleared.
     */
    private void onItemClick(View view, int pos, RecentNode node){
        // 记录一下点击的node
        this.recentNode = node;
        DocumentCache.getInstance().clear(); // 清除上个文档缓存
        switch (node.type){
            case "document":
                // Request code 1601 is matched in onActivityResult, where only result code 1992
                // triggers a refresh.
                DocumentDetailActivity.startForResult(this, node.workspaceId, node.id, 1601);
                break;
            case "folder":
                // Request code 1602 is matched in onActivityResult, where RESULT_OK triggers a
                // refresh.
                startActivityForResult(FolderActivity.createIntent(getContext(), node.workspaceId, node.id), 1602);
                break;
            case "file":
                // 需要先获得文件所在的workspace,检查是否被删除，跳转结果在liveData中处理
                viewModel.loadWorkspace(node.workspaceId);
                break;
            default:
                break;
        }

    }

    public void cancelEdit() {
        viewModel.reloadNodes();
    }

    public void finishEdit() {
        viewModel.refreshFiltered();
    }

    public void applyFilter(boolean showDoc, boolean showFolder, boolean showFile) {
        viewModel.setFilter(showDoc, showFolder, showFile);
    }

    /**
     * Jumps to the first row before reloading so the new organization's list starts at the top;
     * the cast requires the list to use a LinearLayoutManager.
     */
    public void onOrganizationChanged(Organization organization) {
        viewModel.setOrganizationId(organization.id);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0);
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        viewModel.error.removeOnPropertyChangedCallback(propertyCallback);
        super.onDestroyView();
    }


    /**
     * Runs on any change to viewModel.error, showing the message mapped from the current error and
     * reloading the list.
     */
    private class PropertyChangeCallback extends Observable.OnPropertyChangedCallback {
        @Override public void onPropertyChanged(Observable sender, int propertyId) {
            ToastUtils.show(ExceptionMessages.getMessageFor(viewModel.error.get()));
            onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1601) {
            // 文档详情
            if (resultCode == 1992) {
                onRefresh();
            }
        } else if (requestCode == 1602) {
            // 目录详情
            if (resultCode == Activity.RESULT_OK) {
                onRefresh();
            }
        }
    }

    /**
     * Last step of a file tap; it uses the ids carried by the loaded Node, not those in
     * recentNode.
     */
    private void openFile(Node node) {
        FileActivity.start(requireActivity(), node._workspaceId, node._id);
    }
}
