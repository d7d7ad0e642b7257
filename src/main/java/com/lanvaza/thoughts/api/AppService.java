package com.lanvaza.thoughts.api;

import com.lanvaza.thoughts.cache.NodeCacheStore;
import com.lanvaza.thoughts.api2.ThoughtsApi;
import com.lanvaza.thoughts.model.Discussion;
import com.lanvaza.thoughts.model.Favorite;
import com.lanvaza.thoughts.model.HttpResult;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.RecentNode;
import com.lanvaza.thoughts.model.RecommendedWorkspaceMember;
import com.lanvaza.thoughts.model.RoleIdBody;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.SearchCount;
import com.lanvaza.thoughts.model.SearchResult;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.model.WorkspaceResult;
import com.lanvaza.thoughts.model.request.DeviceTokenBody;
import com.lanvaza.thoughts.model.request.InviteByEmailBody;
import com.lanvaza.thoughts.model.request.InviteByTeamBody;
import com.lanvaza.thoughts.model.request.ShareNodeBody;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * {@link AppService} provides a facade for App
 * <p>
 * The default methods are the names the view models call; each one forwards, arguments in the same
 * order, to the NodeCacheStore or ThoughtsApi method that does the job.
 */
public interface AppService extends NodeCacheStore, ThoughtsApi {

    // Recent nodes

    default Observable<List<RecentNode>> getRecentNodes(String organizationId, boolean withShared) {
        return getRecentReadNodes(organizationId, withShared);
    }

    default Observable<List<RecentNode>> getRecentNodesAlt(String organizationId, boolean withShared) {
        return getRecentWrittenNodes(organizationId, withShared);
    }

    // Organizations

    default Observable<HttpResult<List<Organization>>> getOrganizations(String pageToken, int pageSize) {
        return listOrganizations(pageToken, pageSize);
    }

    default Observable<HttpResult<List<Organization>>> getAllOrganizations(String pageToken, int pageSize) {
        return listOrganizations(pageToken, pageSize);
    }

    default Single<Organization> selectOrganization(String organizationId) {
        return getOrganization(organizationId);
    }

    default Single<WorkspaceResult> listInvolvedWorkspaces(String organizationId, String sortBy,
                                                           String pageToken, int pageSize) {
        return listWorkspacesOfOrganization(organizationId, sortBy, pageToken, pageSize);
    }

    // Nodes

    default Observable<HttpResult<List<Node>>> getNodes(String workspaceId, boolean listAll,
                                                        boolean withDetail, int pageSize, String parentId) {
        return getDirNodes(workspaceId, listAll, withDetail, pageSize, parentId);
    }

    default Observable<HttpResult<List<Node>>> getChildren(String workspaceId, boolean listAll,
                                                           boolean withDetail, int pageSize, String parentId) {
        return getDirNodes(workspaceId, listAll, withDetail, pageSize, parentId);
    }

    default Observable<HttpResult<List<Node>>> getChildNodes(String workspaceId, String nodeId) {
        return listChildNodes(workspaceId, nodeId);
    }

    default Completable deleteNode(String workspaceId, String nodeId) {
        return archiveNode(workspaceId, nodeId);
    }

    default Completable trashNode(String workspaceId, String nodeId) {
        return archiveNode(workspaceId, nodeId);
    }

    default Observable<Node> updateNodeShare(String workspaceId, String nodeId, ShareNodeBody body) {
        return shareNode(workspaceId, nodeId, body);
    }

    default Completable updateComment(String workspaceId, String nodeId, String title, String summary) {
        return updateNodeTitleAndSummary(workspaceId, nodeId, title, summary);
    }

    default Observable<Node> addFavorite(String workspaceId, String nodeId) {
        return favoriteNode(workspaceId, nodeId);
    }

    default Observable<Node> removeFavorite(String workspaceId, String nodeId) {
        return unfavoriteNode(workspaceId, nodeId);
    }

    default Observable<HttpResult<List<Favorite>>> getFavorites(String organizationId, String pageToken, int pageSize) {
        return listFavorites(organizationId, pageToken, pageSize);
    }

    // Roles

    default Single<RoleMine> getMyRole(String workspaceId) {
        return getWorkspaceRole(workspaceId);
    }

    default Single<RoleMine> getRoleMine(String workspaceId) {
        return getWorkspaceRole(workspaceId);
    }

    default Observable<RoleMine> getMyRole(String workspaceId, String nodeId) {
        return getNodeRole(workspaceId, nodeId);
    }

    default Observable<RoleMine> getRoleMine(String workspaceId, String nodeId) {
        return getNodeRole(workspaceId, nodeId);
    }

    default Observable<RoleMine> getMemberRoles(String workspaceId, String nodeId) {
        return getNodeRole(workspaceId, nodeId);
    }

    // Node members

    default Observable<HttpResult<List<NodeMember>>> getNodeMembers(String workspaceId, String nodeId,
                                                                    String pageToken, int pageSize) {
        return listNodeMembers(workspaceId, nodeId, pageToken, pageSize);
    }

    default Observable<HttpResult<List<NodeMember>>> getMembers(String workspaceId, String nodeId,
                                                                String pageToken, int pageSize) {
        return listNodeMembers(workspaceId, nodeId, pageToken, pageSize);
    }

    default Completable deleteNodeMember(String workspaceId, String nodeId, String memberId) {
        return removeNodeMember(workspaceId, nodeId, memberId);
    }

    default Completable removeFromNode(String workspaceId, String nodeId) {
        return quitNode(workspaceId, nodeId);
    }

    // Workspace members

    default Observable<HttpResult<List<WorkspaceMember>>> getWorkspaceMembers(String workspaceId,
                                                                              String pageToken, int pageSize) {
        return listWorkspaceMembers(workspaceId, pageToken, pageSize);
    }

    default Observable<HttpResult<List<WorkspaceMember>>> executeSearchWorkspaceMembers(String workspaceId,
                                                                                        String pageToken, int pageSize) {
        return listWorkspaceMembers(workspaceId, pageToken, pageSize);
    }

    default Observable<HttpResult<List<WorkspaceMember>>> searchWorkspaceMembers(String workspaceId, String keywords,
                                                                                 String pageToken, int pageSize) {
        return listWorkspaceMembersByTeam(workspaceId, keywords, pageToken, pageSize);
    }

    default Observable<RecommendedWorkspaceMember> getRecommendedMembers(String workspaceId, String pageToken, int pageSize) {
        return listRecommendedMembers(workspaceId, pageToken, pageSize);
    }

    default Completable updateWorkspaceMemberRole(String workspaceId, String memberId, RoleIdBody body) {
        return updateMemberRole(workspaceId, memberId, body);
    }

    default Completable executeChangeMemberRole(String workspaceId, String memberId, RoleIdBody body) {
        return updateMemberRole(workspaceId, memberId, body);
    }

    default Completable executeRemoveMember(String workspaceId, String memberId) {
        return removeWorkspaceMember(workspaceId, memberId);
    }

    default Observable<WorkspaceMember> inviteByEmail(String workspaceId, InviteByEmailBody body) {
        return inviteMemberByEmail(workspaceId, body);
    }

    default Observable<WorkspaceMember> inviteByTeam(String workspaceId, InviteByTeamBody body) {
        return inviteTeamToWorkspace(workspaceId, body);
    }

    // Organization members and teams

    default Observable<HttpResult<List<OrganizationMember>>> getOrganizationMembers(String organizationId, String query,
                                                                                    String pageToken, int pageSize) {
        return listOrganizationMembers(organizationId, query, pageToken, pageSize);
    }

    default Observable<HttpResult<List<OrganizationMember>>> searchOrganizationMembers(String organizationId, String query,
                                                                                       String pageToken, int pageSize) {
        return listOrganizationMembers(organizationId, query, pageToken, pageSize);
    }

    default Observable<HttpResult<List<Team>>> getTeams(String organizationId, String query,
                                                        String pageToken, int pageSize) {
        return listTeams(organizationId, query, pageToken, pageSize);
    }

    default Observable<HttpResult<List<Team>>> searchTeams(String organizationId, String query,
                                                           String pageToken, int pageSize) {
        return listTeams(organizationId, query, pageToken, pageSize);
    }

    // Comments

    default Observable<Discussion.Comment> recallComment(String workspaceId, String nodeId,
                                                         String discussionId, String commentId) {
        return deleteComment(workspaceId, nodeId, discussionId, commentId);
    }

    // Search

    default Observable<SearchCount> getSearchCount(String organizationId, String query, boolean isArchived) {
        return countSearchResults(organizationId, query, isArchived);
    }

    default Observable<SearchResult> search(String organizationId, String query, boolean tryMatchAliases,
                                            int limit, int matchLimit, String fields) {
        return searchNodes(organizationId, query, tryMatchAliases, limit, matchLimit, fields);
    }

    default Observable<List<String>> getSearchHistory() {
        return getSearchList();
    }

    default Observable<List<String>> saveSearchHistory(List<String> keywords) {
        return saveSearchList(keywords);
    }

    default Completable clearSearchHistory() {
        return clearSearchList();
    }

    // Device token

    default Completable registerDeviceToken(DeviceTokenBody body) {
        return addDeviceToken(body);
    }

    default Completable unregister(DeviceTokenBody body) {
        return removeDeviceToken(body);
    }
}
