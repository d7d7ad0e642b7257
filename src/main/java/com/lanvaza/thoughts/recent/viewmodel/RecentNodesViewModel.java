/*
 * Loads the organization's recently read nodes and publishes them filtered by type into
 * recentNodes. The unfiltered copy stays in allNodes, so changing the filter needs no new request.
 * loadData drives the inherited loading, error and empty flags. reloadNodes fetches the same list
 * without touching loading or error. refreshFiltered applies the current flags to the stored list.
 * loadWorkspace and loadNode deliver single items through nodeLiveData and workspaceLiveData. The
 * organizationId given to the constructor, or the last one passed to setOrganizationId, is used on
 * every fetch.
 */
package com.lanvaza.thoughts.recent.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.base.ListViewModel;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.RecentNode;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.utils.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RecentNodesViewModel extends ListViewModel {
    private static final String TAG = "a";
    /**
     * Replaced in full, by clear and then addAll, on every publish.
     */
    public ObservableList<RecentNode> recentNodes = new ObservableArrayList();

    /**
     * Holds the whole server result so that refreshFiltered can filter again. It is empty until
     * the first fetch completes.
     */
    private List<RecentNode> allNodes = new ArrayList<>();
    private String organizationId;
    public MutableLiveData<Node> nodeLiveData = new MutableLiveData<>();
    public MutableLiveData<Workspace> workspaceLiveData = new MutableLiveData<>();

    /**
     * Each node type is included by default.
     */
    private boolean includeDocuments = true;
    private boolean includeFolders = true;
    private boolean includeFiles = true;

    public RecentNodesViewModel(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * Changes only the flags. Call refreshFiltered, or fetch again, to update recentNodes.
     */
    public void setFilter(boolean includeDocuments, boolean includeFolders, boolean includeFiles) {
        this.includeDocuments = includeDocuments;
        this.includeFolders = includeFolders;
        this.includeFiles = includeFiles;
    }

    @Override
    public void loadData(boolean refresh) {
        // Paging requests are ignored. Only a refresh issues the request.
        if (!refresh) {
            return;
        }

        // The unfiltered list is stored by the first doOnNext and then mapped to the filtered list
        // that is published. doOnSubscribe and doFinally bracket the request with loading true and
        // then false, on success or error alike.
        AppServiceProvider.getInstance()
                .getRecentReadNodes(organizationId, true)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> onLoadError(throwable))
                .doOnSubscribe(disposable -> onLoadStart(disposable))
                .doFinally(() -> onLoadFinished())
                .doOnNext(nodes -> storeNodes(nodes))
                .map(nodes -> filterNodes(nodes))
                .doOnNext(filterNodes -> publishNodes(filterNodes))
                .subscribe(LoggingSubscriber.<List<RecentNode>>create());
    }

    private void onLoadError(Throwable throwable) {
        error.set(throwable);
    }

    private void onLoadStart(Disposable d) {
        loading.set(true);
    }

    private void onLoadFinished() {
        loading.set(false);
    }

    private void storeNodes(List<RecentNode> nodes) {
        allNodes = nodes;
    }

    private void publishNodes(List<RecentNode> filteredNodes) {
        // empty is computed after filtering. For example, a result that holds only "file" nodes
        // with files turned off gives an empty list and sets empty to true.
        empty.set(filteredNodes.isEmpty());
        recentNodes.clear();
        recentNodes.addAll(filteredNodes);
    }

    public void reloadNodes() {
        // Refetches without changing loading or error, and still updates allNodes, recentNodes and
        // empty.
        AppServiceProvider.getInstance()
                .getRecentReadNodes(organizationId, true)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(nodes -> cacheNodes(nodes))
                .map(nodes -> filterNodes(nodes))
                .doOnNext(filteredNodes -> publishFilteredNodes(filteredNodes))
                .subscribe(LoggingSubscriber.<List<RecentNode>>create());
    }

    private void cacheNodes(List<RecentNode> nodes) {
        allNodes = nodes;
    }

    private void publishFilteredNodes(List<RecentNode> filteredNodes) {
        empty.set(filteredNodes.isEmpty());
        recentNodes.clear();
        recentNodes.addAll(filteredNodes);
    }

    public void refreshFiltered() {
        // Filters the last stored result with the current flags. No request is made.
        List<RecentNode> filteredNodes = filterNodes(allNodes);
        empty.set(filteredNodes.isEmpty());
        recentNodes.clear();
        recentNodes.addAll(filteredNodes);
    }

    // Keeps only the node types enabled by the current filter
    private List<RecentNode> filterNodes(List<RecentNode> nodes) {
        List<RecentNode> filteredNodes = new ArrayList<>();
        // Each node is checked against the three type strings and can match at most one, so no
        // duplicates arise. With only documents on, [document, file, folder] yields [document].
        // Unknown types never pass.
        for (RecentNode node : nodes) {
            if (includeDocuments && "document".equals(node.type)) {
                filteredNodes.add(node);
            }

            if (includeFolders && "folder".equals(node.type)) {
                filteredNodes.add(node);
            }

            if (includeFiles && "file".equals(node.type)) {
                filteredNodes.add(node);
            }
        }
        return filteredNodes;
    }

    public void loadWorkspace(String workspaceId) {
        // Delivers a single workspace through doOnSuccess. Errors set error and are logged under
        // TAG.
        AppServiceProvider.getInstance()
                .getWorkspace(workspaceId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> onWorkspaceError(throwable))
                .doOnSuccess(workspace -> setWorkspace(workspace))
                .subscribe(LoggingSubscriber.<Workspace>create());
    }

    private void onWorkspaceError(Throwable throwable) {
        error.set(throwable);
        AppLogger.error(TAG, throwable, throwable);
    }

    private void setWorkspace(Workspace workspace) {
        workspaceLiveData.setValue(workspace);
    }

    public void loadNode(String workspaceId, String id) {
        // Uses the same loading flag as loadData, so overlapping calls share one indicator.
        AppServiceProvider.getInstance()
                .getNode(workspaceId, id)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> onNodeError(throwable))
                .doOnSubscribe(disposable -> onNodeLoadStart(disposable))
                .doFinally(() -> onNodeLoadFinished())
                .doOnNext(node -> setNode(node))
                .subscribe(LoggingSubscriber.<Node>create());
    }

    private void onNodeError(Throwable throwable) {
        error.set(throwable);
    }

    private void onNodeLoadStart(Disposable d) {
        loading.set(true);
    }

    private void onNodeLoadFinished() {
        loading.set(false);
    }

    private void setNode(Node node) {
        nodeLiveData.setValue(node);
    }
}
