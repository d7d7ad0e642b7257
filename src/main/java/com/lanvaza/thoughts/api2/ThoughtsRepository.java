/*
 * Implements ThoughtsApi by delegating every method to a ThoughtsService obtained from the
 * CoreApiConfig singleton, and moves subscription onto the RxJava io scheduler. Two accessors pick
 * the service: getApi serves most calls, and getGsonApi serves folder and document creation and
 * node moves. The repository keeps no fields and does no caching; NodeCache is the separate store
 * for search terms, recent nodes and directory listings. Interface names often differ from service
 * names, so the mapping inside each method is where to look when tracing a call to the service.
 */
package com.lanvaza.thoughts.api2;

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
import com.lanvaza.thoughts.network.CoreApiConfig;
import com.lanvaza.thoughts.network.ThoughtsService;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class ThoughtsRepository implements ThoughtsApi {

    /**
     * Looked up on every call rather than cached in a field, so the instance in use is whatever
     * CoreApiConfig returns at call time.
     */
    private ThoughtsService getThoughtsService() {
        return CoreApiConfig.getInstance().getApi();
    }

    // Second service instance, used for creating and moving nodes
    private ThoughtsService getNodeService() {
        // Both accessors return ThoughtsService, so swapping one for the other in a method still
        // compiles. Which service a call reaches is visible only in the accessor it uses.
        return CoreApiConfig.getInstance().getGsonApi();
    }

    @Override
    public Observable<UserMe> getCurrentUser() {
        // Every method ends with the same subscribeOn(Schedulers.io()). Keep it when adding a method
        // so all requests are set up alike.
        return getThoughtsService()
                .getCurrentUser()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Single<OrganizationLicense> getOrganizationLicense(
            String organizationId) {
        return getThoughtsService()
                .getOrganizationLicense(organizationId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<HttpResult<List<Organization>>> listOrganizations(String fields, int status) {
        // fields and status go through unchanged, and the list stays wrapped in HttpResult.
        return getThoughtsService().listOrganizations(fields, status)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Single<Organization> getOrganization(String organizationId) {
        return getThoughtsService()
                .getOrganization(organizationId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable updateWorkspace(
            String workspaceId,
            UpdateWorkspaceBody body) {
        // Maps to updateWorkspace and completes without a body, so the caller learns only of
        // success or an error.
        return getThoughtsService()
                .updateWorkspace(workspaceId, body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<HttpResult<List<Node>>> getDirNodes(String parentId
            , boolean recycled, boolean asc, int limit, String project) {
        // Maps to listWorkspaceNodes with all five arguments in order. Nothing here writes the
        // result into NodeCache.
        return getThoughtsService()
                .listWorkspaceNodes(parentId, recycled, asc, limit, project)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Node> createFolder(String parentId, CreateFolderBody body) {
        // Goes through getNodeService, as createDocument and moveNode do.
        return getNodeService()
                .createFolder(parentId, body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Node> createDocument(String parentId, CreateDocumentBody body) {
        // Mirrors createFolder: it takes the same parent id, uses the second accessor and emits a
        // Node.
        return getNodeService()
                .createDocument(parentId, body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<SearchResult> searchNodes(String projectId, String keyword,
                                       boolean tryMatchAliases, int limit, int matchLimit,
                                       String fields) {
        // The six arguments keep their order. limit and matchLimit are both ints, so swapping them
        // still compiles.
        return getThoughtsService()
                .searchNodes(projectId, keyword, tryMatchAliases, limit, matchLimit, fields)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<SearchCount> countSearchResults(String workspaceId,
                                             String keyword,
                                             boolean tryMatchAliases) {
        // Maps to searchNodeCount, which takes a workspaceId where searchNodes takes a projectId.
        return getThoughtsService().searchNodeCount(workspaceId, keyword, tryMatchAliases)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<RecentNode>> getRecentWrittenNodes(String projectId, boolean withShared) {
        // Network source for the list that NodeCache stores under recentWrittenNodes plus the
        // project id. withShared is sent here but plays no part in the cache key.
        return getThoughtsService()
                .listRecentWrittenNodes(projectId, withShared)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<RecentNode>> getRecentReadNodes(String projectId, boolean withShared) {
        // Same shape as getRecentWrittenNodes, but maps to listRecentReadNodes. NodeCache keeps
        // its copy under a separate recentReadNodes key.
        return getThoughtsService()
                .listRecentReadNodes(projectId, withShared)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<HttpResult<List<NodeMember>>> listNodeMembers(String workspaceId,
                                                           String folderId,
                                                           String type, int status) {
        // Maps to listNodeMembers with type and status forwarded unchanged, and the list stays in
        // HttpResult.
        return getThoughtsService().listNodeMembers(workspaceId, folderId, type, status)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<HttpResult<List<WorkspaceMember>>> listWorkspaceMembers(String workspaceId
            , String fields, int status) {
        // Maps to listWorkspaceMembers. fields and status go through unchanged, and the list stays
        // in HttpResult.
        return getThoughtsService()
                .listWorkspaceMembers(workspaceId, fields, status)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<RecommendedWorkspaceMember> listRecommendedMembers(String workspaceId
            , String fields, int status) {
        // Maps to recommendWorkspaceMembers. Unlike listWorkspaceMembers, the result is a single
        // RecommendedWorkspaceMember object, not an HttpResult list.
        return getThoughtsService()
                .recommendWorkspaceMembers(workspaceId, fields, status)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<HttpResult<List<WorkspaceMember>>> listWorkspaceMembersByTeam(String workspaceId
            , String fields, String teamId, int status) {
        // Maps to searchWorkspaceMembers; teamId is the only argument that sets it apart from
        // listWorkspaceMembers.
        return getThoughtsService()
                .searchWorkspaceMembers(workspaceId, fields, teamId, status)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable updateMemberRole(
            String workspaceId,
            String memberId,
            RoleIdBody roleIdBody) {
        // Maps to updateWorkspaceMemberRole. The same RoleIdBody type also serves
        // updateNodeMemberRole for node members.
        return getThoughtsService().updateWorkspaceMemberRole(workspaceId, memberId, roleIdBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable removeWorkspaceMember(
            String workspaceId, String memberId) {
        // Maps to removeWorkspaceMember, with the workspace id before the member id, as in
        // updateMemberRole.
        return getThoughtsService().removeWorkspaceMember(workspaceId, memberId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<WorkspaceMember> inviteMemberByEmail(
            String workspaceId,
            InviteByEmailBody body) {
        // Maps to inviteWorkspaceMemberByEmail and emits the WorkspaceMember the service returns.
        return getThoughtsService()
                .inviteWorkspaceMemberByEmail(workspaceId, body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<WorkspaceMember> inviteTeamToWorkspace(
            String workspaceId,
            InviteByTeamBody body) {
        // Maps to inviteWorkspaceTeam, and it also emits a WorkspaceMember, not a Team.
        return getThoughtsService()
                .inviteWorkspaceTeam(workspaceId, body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Single<RoleMine> getWorkspaceRole(String workspaceId) {
        // Maps to getWorkspaceMyRole and returns a Single, while getNodeRole, which maps to
        // getMyNodeRole, returns an Observable of the same RoleMine type.
        return getThoughtsService()
                .getWorkspaceMyRole(workspaceId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable removeNodeMember(String workspaceId, String nodeId, String memberId) {
        return getThoughtsService()
                .removeNodeMember(workspaceId, nodeId, memberId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable quitNode(String workspaceId, String nodeId) {
        return getThoughtsService().quitNode(workspaceId, nodeId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable updateNodeMemberRole(String workspaceId, String nodeId, String memberId, RoleIdBody body) {
        // Arguments go in workspace, node, member, body order. All ids are Strings, so the
        // compiler will not catch a swapped pair.
        return getThoughtsService().updateNodeMemberRole(workspaceId, nodeId, memberId, body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<RoleMine> getNodeRole(String workspaceId, String nodeId) {
        return getThoughtsService()
                .getMyNodeRole(workspaceId, nodeId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable archiveNode(String workspaceId, String nodeId) {
        // Maps to archiveNode with the workspace id first, like quitNode, and completes without a
        // body.
        return getThoughtsService().archiveNode(workspaceId, nodeId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Node> moveNode(
            String nodeId,
            String srcProjectId, MoveNodeBody body) {
        // Goes through getNodeService, with srcProjectId passed between nodeId and the body, as in
        // the interface.
        return getNodeService()
                .moveNode(nodeId, srcProjectId, body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Single<Workspace> getWorkspace(String workspaceId) {
        // Returns a Single, unlike getNode, which returns an Observable.
        return getThoughtsService()
                .getWorkspace(workspaceId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<HttpResult<List<Node>>> listChildNodes(String parentId, String nodeId) {
        // Maps to listNodeAncestors. Unlike getDirNodes, it has no counterpart in NodeCacheStore.
        return getThoughtsService()
                .listNodeAncestors(parentId, nodeId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Node> getNode(String nodeId, String projectId) {
        return getThoughtsService()
                .getNode(nodeId, projectId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<NodeMember> addNodeMember(String nodeId, String projectId, NodeMemberBody body) {
        // Maps to addNodeMember with nodeId and projectId first, an order that differs from the
        // workspace-first node member calls above.
        return getThoughtsService()
                .addNodeMember(nodeId, projectId, body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<HttpResult<List<Team>>> listTeams(String organizationId, String workspaceId, String fields
            , int status) {
        // Maps to searchTeams with organizationId, workspaceId, fields and status in that order.
        return getThoughtsService()
                .searchTeams(organizationId, workspaceId, fields, status)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<HttpResult<List<OrganizationMember>>> listOrganizationMembers(String organizationId, String fields, String workspaceId, int status) {
        // Maps to searchOrganizationMembers, where fields comes second and workspaceId third, the
        // reverse of searchTeams.
        return getThoughtsService()
                .searchOrganizationMembers(organizationId, fields, workspaceId, status)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Workspace> createWorkspace(
            String organizationId,
            CreateWorkspaceBody body) {
        // Workspace creation stays on getThoughtsService; only node creation and moves use the
        // second accessor.
        return getThoughtsService()
                .createWorkspace(organizationId, body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Single<WorkspaceResult> searchWorkspaces(
            String organizationId, String keyword,
            boolean archived, boolean favorite, int page, String fields
    ) {
        // Maps to listWorkspaces with the flags and page in interface order.
        // listWorkspacesOfOrganization, further down, is the other workspace list and is backed by
        // listMyWorkspaces.
        return getThoughtsService()
                .listWorkspaces(organizationId, keyword, archived, favorite, page, fields)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable subscribeWebSocket(WebSocketBody body) {
        // Maps to connectUserWebSocket with the body unchanged.
        return getThoughtsService().connectUserWebSocket(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<SharedUrl> getSharedUrl(String nodeId, String projectId) {
        return getThoughtsService()
                .getNodeSharedUrl(nodeId, projectId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Node> shareNode(String workspaceId
            , String folderId
            , ShareNodeBody body) {
        // shareNode emits a Node rather than completing empty.
        return getThoughtsService().shareNode(workspaceId, folderId, body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable addDeviceToken(DeviceTokenBody body) {
        // Maps to registerDeviceToken. removeDeviceToken below sends the same body type to
        // unregisterDeviceToken.
        return getThoughtsService().registerDeviceToken(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable removeDeviceToken(DeviceTokenBody body) {
        return getThoughtsService().unregisterDeviceToken(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<HttpResult<List<Favorite>>> listFavorites(String organizationId, String fields, int status) {
        // Maps to listFavorites, and the int status goes through unchanged.
        return getThoughtsService().listFavorites(organizationId, fields, status)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Node> favoriteNode(String nodeId, String projectId) {
        // favoriteNode and unfavoriteNode take nodeId and then projectId, the same order as
        // getNode and getSharedUrl.
        return getThoughtsService().favoriteNode(nodeId, projectId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Node> unfavoriteNode(String nodeId, String projectId) {
        return getThoughtsService().unfavoriteNode(nodeId, projectId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Discussion> getDiscussion(String workspaceId, String nodeId, String discussionId) {
        // Arguments are workspace, node and discussion; the comment calls below pass their id in
        // the same third position.
        return getThoughtsService()
                .getDiscussion(workspaceId, nodeId, discussionId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Discussion.Comment> createComment(
            String workspaceId,
            String nodeId, String id, CommentBody body) {
        // Maps to createDiscussionComment and emits the Discussion.Comment the service returns.
        return getThoughtsService()
                .createDiscussionComment(workspaceId, nodeId, id, body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Discussion.Comment> deleteComment(
            String workspaceId, String nodeId, String id, String commentId) {
        // Maps to deleteDiscussionComment and, like create, emits a Discussion.Comment rather than
        // only completing.
        return getThoughtsService()
                .deleteDiscussionComment(workspaceId, nodeId, id, commentId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable subscribeNodeWebSocket(String workspaceId, String nodeId, String discussionId, WebSocketBody body) {
        // Maps to connectDiscussionWebSocket, with the body forwarded as is.
        return getThoughtsService().connectDiscussionWebSocket(workspaceId, nodeId, discussionId, body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable unsubscribeNodeWebSocket(String workspaceId, String nodeId, String discussionId, String socketId) {
        // Maps to disconnectDiscussionWebSocket, which takes a socketId in place of the body used
        // to connect.
        return getThoughtsService()
                .disconnectDiscussionWebSocket(workspaceId, nodeId, discussionId, socketId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable starWorkspace(String workspaceId) {
        // starWorkspace and unstarWorkspace take only the workspace id and complete without a
        // body.
        return getThoughtsService()
                .starWorkspace(workspaceId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable unstarWorkspace(String workspaceId) {
        return getThoughtsService()
                .unstarWorkspace(workspaceId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Single<List<Workspace>> listStarredWorkspaces(String organizationId, String fields) {
        // Maps to listStarredWorkspaces and returns a plain List in a Single, not an HttpResult.
        return getThoughtsService()
                .listStarredWorkspaces(organizationId, fields)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Single<WorkspaceResult> listWorkspacesOfOrganization(String organizationId, String favoriteType, String fields, int status) {
        // Maps to listMyWorkspaces with the four arguments in interface order.
        return getThoughtsService()
                .listMyWorkspaces(organizationId, favoriteType, fields, status)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable visitNode(String workspaceId, String organization) {
        // Forwards both strings to the service's visitNode in the same order.
        return getThoughtsService().visitNode(workspaceId, organization)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable updateNodeTitleAndSummary(
            String workspaceId, String nodeId, String title, String summary) {
        // Four strings go in workspace, node, title, summary order, and swapping title and summary
        // still compiles.
        return getThoughtsService()
                .updateNodeTitleAndSummary(workspaceId, nodeId, title, summary)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
