/*
 * Implements the combined facade by routing each call to one of two delegates: search history,
 * cached reads and cache writes go to the NodeCacheStore, and remote operations go to the
 * ThoughtsApi. The directory listing and both recent-node reads chain the cached stream ahead of
 * the remote one and write each remote emission back through the save methods. getNode and
 * moveNode refresh one cached directory entry with the node they return. Every other method
 * returns the delegate's stream unchanged, so threading, errors and laziness are whatever the
 * delegate provides.
 */
package com.lanvaza.thoughts.api;

import com.lanvaza.thoughts.cache.NodeCacheStore;
import com.lanvaza.thoughts.api2.ThoughtsApi;
import com.lanvaza.thoughts.model.Discussion;
import com.lanvaza.thoughts.model.Favorite;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.thoughts.model.OrganizationLicense;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.RecentNode;
import com.lanvaza.thoughts.model.RecommendedWorkspaceMember;
import com.lanvaza.thoughts.model.RoleIdBody;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.SearchCount;
import com.lanvaza.thoughts.model.SearchResult;
import com.lanvaza.thoughts.model.SharedUrl;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.UserMe;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.model.WorkspaceResult;
import com.lanvaza.thoughts.model.request.CommentBody;
import com.lanvaza.thoughts.model.request.CreateDocumentBody;
import com.lanvaza.thoughts.model.request.CreateFolderBody;
import com.lanvaza.thoughts.model.request.CreateWorkspaceBody;
import com.lanvaza.thoughts.model.request.DeviceTokenBody;
import com.lanvaza.thoughts.model.request.InviteByEmailBody;
import com.lanvaza.thoughts.model.request.InviteByTeamBody;
import com.lanvaza.thoughts.model.request.MoveNodeBody;
import com.lanvaza.thoughts.model.request.NodeMemberBody;
import com.lanvaza.thoughts.model.request.ShareNodeBody;
import com.lanvaza.thoughts.model.request.UpdateWorkspaceBody;
import com.lanvaza.thoughts.model.request.WebSocketBody;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class AppServiceImpl implements AppService {

    /**
     * Cache-side delegate: it receives the search-list calls, the cached halves of the chained
     * reads, and every saveX or updateDirNode write, including those made from the remote
     * callbacks.
     */
    private NodeCacheStore nodeApi;
    /**
     * Remote-side delegate: it serves every call that has no cache half, and the second half of
     * each chained read.
     */
    private ThoughtsApi workspaceApi;

    /**
     * Both fields are assigned only here and nothing checks them for null, so a null delegate
     * shows up as a NullPointerException on the first call routed to it.
     */
    public AppServiceImpl(NodeCacheStore nodeCache, ThoughtsApi workspaceApi) {
        this.nodeApi = nodeCache;
        this.workspaceApi = workspaceApi;
    }

    /**
     * Search history never reaches the remote side; get, save and clear all go to the cache store
     * only.
     */
    @Override
    public Observable<List<String>> getSearchList() {
        return nodeApi.getSearchList();
    }

    @Override
    public Observable<List<String>> saveSearchList(List<String> list) {
        return nodeApi.saveSearchList(list);
    }

    @Override
    public Completable clearSearchList() {
        return nodeApi.clearSearchList();
    }

    /**
     * From here on, most methods pass through to the remote side with no cache involvement; the
     * exceptions are the chained reads and the two methods that end in updateDirNode.
     */
    @Override
    public Observable<UserMe> getCurrentUser() {
        return workspaceApi.getCurrentUser();
    }

    @Override
    public Single<OrganizationLicense> getOrganizationLicense(String id) {
        return workspaceApi.getOrganizationLicense(id);
    }

    @Override
    public Observable<HttpResult<List<Organization>>> listOrganizations(String sort, int page) {
        return workspaceApi.listOrganizations(sort, page);
    }

    @Override
    public Single<Organization> getOrganization(String id) {
        return workspaceApi.getOrganization(id);
    }

    @Override
    public Completable updateWorkspace(String workspaceId, UpdateWorkspaceBody body) {
        return workspaceApi.updateWorkspace(workspaceId, body);
    }

    // Combines the cached nodes with the fetched ones; fetched nodes are saved to the cache.
    @Override
    public Observable<HttpResult<List<Node>>> getDirNodes(final String workspaceId, final boolean isRootPath, boolean isMember, int pageNum, final String nodeId) {
        // impl is the same object as this; the lambda captures it to reach the private callback.
        AppServiceImpl impl = AppServiceImpl.this;
        // concatWith subscribes to the remote stream only after the cached one completes, so a
        // cache that errors or never completes means no remote fetch. doOnNext saves each remote
        // page before the subscriber sees it. Example: the cache emits one stale page and
        // completes, then the remote emits a fresh page. The subscriber gets two onNext calls,
        // stale first and then fresh, and the fresh page is already in the cache when it arrives.
        // The same pageNum and nodeId go to both sources, so both halves describe the same page.
        return nodeApi.getDirNodes(workspaceId, isRootPath, isMember, pageNum, nodeId)
                .concatWith(workspaceApi.getDirNodes(workspaceId, isRootPath, isMember, pageNum, nodeId).doOnNext((Consumer<HttpResult<List<Node>>>) result -> impl.onNodesFetched(workspaceId, nodeId, result)));
    }

    /**
     * This reorders the arguments into saveDirNodes' order (workspace id, result, folder id), so
     * remote pages are stored through the same public method that outside callers use.
     */
    private void onNodesFetched(String workspaceId, String fromNodeId, HttpResult<List<Node>> httpResult) {
        saveDirNodes(workspaceId, httpResult, fromNodeId);
    }

    /**
     * A synchronous write to the cache; getDirNodes supplies the workspace id as the first
     * argument and the listed folder's id as fromNodeId.
     */
    @Override
    public void saveDirNodes(String nodeMembers, HttpResult<List<Node>> listHttpResult, String fromNodeId) {
        nodeApi.saveDirNodes(nodeMembers, listHttpResult, fromNodeId);
    }

    /**
     * Called by the getNode and moveNode callbacks to refresh a single cached node, instead of
     * replacing a whole page as saveDirNodes does.
     */
    @Override
    public void updateDirNode(String workspaceId, Node node) {
        nodeApi.updateDirNode(workspaceId, node);
    }

    /**
     * The created node is returned to the caller but not written into the cache here; it reaches
     * the cache only through a later remote getDirNodes page.
     */
    @Override
    public Observable<Node> createFolder(String workspaceId, CreateFolderBody body) {
        return workspaceApi.createFolder(workspaceId, body);
    }

    @Override
    public Observable<Node> createDocument(String workspaceId, CreateDocumentBody body) {
        return workspaceApi.createDocument(workspaceId, body);
    }

    @Override
    public Observable<SearchResult> searchNodes(String categoryId, String key, boolean caseInsensitive, int offset, int count, String orderBy) {
        return workspaceApi.searchNodes(categoryId, key, caseInsensitive, offset, count, orderBy);
    }

    @Override
    public Observable<SearchCount> countSearchResults(String categoryId, String key, boolean caseInsensitive) {
        return workspaceApi.countSearchResults(categoryId, key, caseInsensitive);
    }

    // Combines the cached nodes with the fetched ones; fetched nodes are saved to the cache.
    @Override
    public Observable<List<RecentNode>> getRecentWrittenNodes(final String workspaceId, boolean isMember) {
        // impl is an alias of this, captured by the lambda below.
        AppServiceImpl impl = AppServiceImpl.this;
        // Same cache-then-remote order as getDirNodes. Each remote list is stored through
        // saveRecentWrittenNodes under workspaceId before it is emitted, so if the cache stream
        // fails, the remote list is neither fetched nor stored.
        return nodeApi.getRecentWrittenNodes(workspaceId, isMember)
                .concatWith(workspaceApi.getRecentWrittenNodes(workspaceId, isMember).doOnNext((Consumer<List<RecentNode>>) result -> impl.onRecentNodesLoaded(workspaceId, result)));
    }

    /**
     * The first parameter receives the workspace id from getRecentWrittenNodes and is passed on
     * unchanged as the cache key.
     */
    private void onRecentNodesLoaded(String nodeId, List<RecentNode> nodes) {
        saveRecentWrittenNodes(nodeId, nodes);
    }

    // Combines the cached nodes with the fetched ones; fetched nodes are saved to the cache.
    @Override
    public Observable<List<RecentNode>> getRecentReadNodes(final String workspaceId, boolean isMember) {
        // impl is an alias of this, captured by the lambda below.
        AppServiceImpl impl = AppServiceImpl.this;
        // Mirrors getRecentWrittenNodes, but remote results go to the read-nodes store through
        // onFilteredNodesLoaded, keyed by workspaceId.
        return nodeApi.getRecentReadNodes(workspaceId, isMember)
                .concatWith(workspaceApi.getRecentReadNodes(workspaceId, isMember).doOnNext((Consumer<List<RecentNode>>) result -> impl.onFilteredNodesLoaded(workspaceId, result)));
    }

    /**
     * The first parameter receives the workspace id from getRecentReadNodes, and the list is
     * handed to saveRecentReadNodes as is.
     */
    private void onFilteredNodesLoaded(String nodeId, List<RecentNode> result) {
        saveRecentReadNodes(nodeId, result);
    }

    /**
     * Written and read recent lists are saved through separate methods; getRecentWrittenNodes
     * calls this one with the workspace id.
     */
    @Override
    public void saveRecentWrittenNodes(String id, List<RecentNode> nodes) {
        nodeApi.saveRecentWrittenNodes(id, nodes);
    }

    /**
     * getRecentReadNodes calls this one with the workspace id.
     */
    @Override
    public void saveRecentReadNodes(String id, List<RecentNode> nodes) {
        nodeApi.saveRecentReadNodes(id, nodes);
    }

    /**
     * Paging is left to the remote side: pageNum is forwarded untouched and no member page is
     * cached.
     */
    @Override
    public Observable<HttpResult<List<NodeMember>>> listNodeMembers(String nodeId, String workspace, String relation, int pageNum) {
        return workspaceApi.listNodeMembers(nodeId, workspace, relation, pageNum);
    }

    @Override
    public Observable<HttpResult<List<WorkspaceMember>>> listWorkspaceMembers(String nodeId, String workspace, int page) {
        return workspaceApi.listWorkspaceMembers(nodeId, workspace, page);
    }

    @Override
    public Observable<RecommendedWorkspaceMember> listRecommendedMembers(String workspaceId, String organizationId, int page) {
        return workspaceApi.listRecommendedMembers(workspaceId, organizationId, page);
    }

    @Override
    public Observable<HttpResult<List<WorkspaceMember>>> listWorkspaceMembersByTeam(String nodeId, String workspace, String teamId, int page) {
        return workspaceApi.listWorkspaceMembersByTeam(nodeId, workspace, teamId, page);
    }

    /**
     * Role changes and removals complete without a value, and nothing here updates any cached data
     * afterwards.
     */
    @Override
    public Completable updateMemberRole(String nodeId, String memberId, RoleIdBody body) {
        return workspaceApi.updateMemberRole(nodeId, memberId, body);
    }

    @Override
    public Completable removeWorkspaceMember(String nodeId, String workspaceId) {
        return workspaceApi.removeWorkspaceMember(nodeId, workspaceId);
    }

    @Override
    public Observable<WorkspaceMember> inviteMemberByEmail(String nodeId, InviteByEmailBody body) {
        return workspaceApi.inviteMemberByEmail(nodeId, body);
    }

    @Override
    public Observable<WorkspaceMember> inviteTeamToWorkspace(String nodeId, InviteByTeamBody body) {
        return workspaceApi.inviteTeamToWorkspace(nodeId, body);
    }

    @Override
    public Single<RoleMine> getWorkspaceRole(String nodeId) {
        return workspaceApi.getWorkspaceRole(nodeId);
    }

    @Override
    public Completable removeNodeMember(String nodeId, String workspaceId, String memberId) {
        return workspaceApi.removeNodeMember(nodeId, workspaceId, memberId);
    }

    @Override
    public Completable quitNode(String id, String nodeId) {
        return workspaceApi.quitNode(id, nodeId);
    }

    @Override
    public Completable updateNodeMemberRole(String nodeId, String memberId, String id, RoleIdBody body) {
        return workspaceApi.updateNodeMemberRole(nodeId, memberId, id, body);
    }

    @Override
    public Observable<RoleMine> getNodeRole(String nodeId, String workspaceId) {
        return workspaceApi.getNodeRole(nodeId, workspaceId);
    }

    @Override
    public Completable visitNode(String nodeId, String invitationId) {
        return workspaceApi.visitNode(nodeId, invitationId);
    }

    /**
     * The moved node is emitted to the caller only after the cache refresh in onNodeMoved has run.
     */
    @Override
    public Observable<Node> moveNode(String nodeId, String workspaceId, MoveNodeBody body) {
        AppServiceImpl impl = AppServiceImpl.this;
        // The cache key passed along is the nodeId parameter, and workspaceId is used only for the
        // remote call.
        return workspaceApi.moveNode(nodeId, workspaceId, body).doOnNext((Consumer<Node>) node -> impl.onNodeMoved(nodeId, node));
    }

    /**
     * The first argument is forwarded as updateDirNode's first argument.
     */
    private void onNodeMoved(String fromNodeId, Node node) {
        updateDirNode(fromNodeId, node);
    }

    @Override
    public Single<Workspace> getWorkspace(String workspaceId) {
        return workspaceApi.getWorkspace(workspaceId);
    }

    @Override
    public Observable<HttpResult<List<Node>>> listChildNodes(String nodeId, String orderBy) {
        return workspaceApi.listChildNodes(nodeId, orderBy);
    }

    /**
     * Like moveNode, the fetched node goes into the cache before the subscriber receives it.
     */
    @Override
    public Observable<Node> getNode(final String id, final String nodeId) {
        AppServiceImpl impl = AppServiceImpl.this;
        // The id parameter, not nodeId, becomes the cache key for updateDirNode.
        return workspaceApi.getNode(id, nodeId).doOnNext((Consumer<Node>) node -> impl.onNodeLoaded(id, node));
    }

    private void onNodeLoaded(String workspaceId, Node node) {
        updateDirNode(workspaceId, node);
    }

    @Override
    public Observable<NodeMember> addNodeMember(String nodeId, String workspaceId, NodeMemberBody body) {
        return workspaceApi.addNodeMember(nodeId, workspaceId, body);
    }

    @Override
    public Observable<HttpResult<List<Team>>> listTeams(String nodeId, String workspaceId, String organizationId, int pageNum) {
        return workspaceApi.listTeams(nodeId, workspaceId, organizationId, pageNum);
    }

    @Override
    public Observable<HttpResult<List<OrganizationMember>>> listOrganizationMembers(String nodeId, String workspaceId, String organizationId, int page) {
        return workspaceApi.listOrganizationMembers(nodeId, workspaceId, organizationId, page);
    }

    /**
     * The created workspace is returned without being stored in any cache.
     */
    @Override
    public Observable<Workspace> createWorkspace(String workspaceId, CreateWorkspaceBody body) {
        return workspaceApi.createWorkspace(workspaceId, body);
    }

    /**
     * The offset is forwarded as given; the remote side decides the page size for workspace
     * searches.
     */
    @Override
    public Single<WorkspaceResult> searchWorkspaces(String nodeId, String organizationId, boolean caseInsensitive, boolean isMember, int offset, String query) {
        return workspaceApi.searchWorkspaces(nodeId, organizationId, caseInsensitive, isMember, offset, query);
    }

    /**
     * Subscription requests for real-time updates are sent as a Completable, and this class keeps
     * no record of them.
     */
    @Override
    public Completable subscribeWebSocket(WebSocketBody body) {
        return workspaceApi.subscribeWebSocket(body);
    }

    @Override
    public Observable<SharedUrl> getSharedUrl(String nodeId, String workspaceId) {
        return workspaceApi.getSharedUrl(nodeId, workspaceId);
    }

    @Override
    public Observable<Node> shareNode(String nodeId, String workspaceId, ShareNodeBody body) {
        return workspaceApi.shareNode(nodeId, workspaceId, body);
    }

    /**
     * Device-token registration and removal are plain remote calls with no local state.
     */
    @Override
    public Completable addDeviceToken(DeviceTokenBody body) {
        return workspaceApi.addDeviceToken(body);
    }

    @Override
    public Completable removeDeviceToken(DeviceTokenBody body) {
        return workspaceApi.removeDeviceToken(body);
    }

    @Override
    public Observable<HttpResult<List<Favorite>>> listFavorites(String id, String nodeId, int pageNum) {
        return workspaceApi.listFavorites(id, nodeId, pageNum);
    }

    /**
     * The returned node reflects the new favorite state, but the cached directory entry is not
     * refreshed with it here.
     */
    @Override
    public Observable<Node> favoriteNode(String workspaceId, String nodeId) {
        return workspaceApi.favoriteNode(workspaceId, nodeId);
    }

    @Override
    public Observable<Node> unfavoriteNode(String workspaceId, String nodeId) {
        return workspaceApi.unfavoriteNode(workspaceId, nodeId);
    }

    @Override
    public Observable<Discussion> getDiscussion(String nodeId, String workspaceId, String userId) {
        return workspaceApi.getDiscussion(nodeId, workspaceId, userId);
    }

    @Override
    public Observable<Discussion.Comment> createComment(String nodeId, String workspaceId, String userId, CommentBody body) {
        return workspaceApi.createComment(nodeId, workspaceId, userId, body);
    }

    @Override
    public Observable<Discussion.Comment> deleteComment(String nodeId, String workspaceId, String userId, String commentId) {
        return workspaceApi.deleteComment(nodeId, workspaceId, userId, commentId);
    }

    @Override
    public Completable subscribeNodeWebSocket(String nodeId, String workspaceId, String userId, WebSocketBody body) {
        return workspaceApi.subscribeNodeWebSocket(nodeId, workspaceId, userId, body);
    }

    @Override
    public Completable unsubscribeNodeWebSocket(String nodeId, String workspaceId, String userId, String commentId) {
        return workspaceApi.unsubscribeNodeWebSocket(nodeId, workspaceId, userId, commentId);
    }

    @Override
    public Completable starWorkspace(String workspaceId) {
        return workspaceApi.starWorkspace(workspaceId);
    }

    @Override
    public Completable unstarWorkspace(String id) {
        return workspaceApi.unstarWorkspace(id);
    }

    @Override
    public Single<List<Workspace>> listStarredWorkspaces(String type, String organizationId) {
        return workspaceApi.listStarredWorkspaces(type, organizationId);
    }

    @Override
    public Single<WorkspaceResult> listWorkspacesOfOrganization(String sortBy, String organizationId, String sort, int offset) {
        return workspaceApi.listWorkspacesOfOrganization(sortBy, organizationId, sort, offset);
    }

    /**
     * No cache write follows archiving, so cached directory pages are only replaced by the next
     * remote getDirNodes result.
     */
    @Override
    public Completable archiveNode(String workspaceId, String nodeId) {
        return workspaceApi.archiveNode(workspaceId, nodeId);
    }

    @Override
    public Completable updateNodeTitleAndSummary(String nodeId, String workspaceId, String userId, String commentId) {
        return workspaceApi.updateNodeTitleAndSummary(nodeId, workspaceId, userId, commentId);
    }
}
