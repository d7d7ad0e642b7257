/*
 * Declares the reactive contract for the core workspace service: the current user, organizations
 * and licenses, workspaces with their members, teams and roles, folder and document nodes with
 * their members, sharing, favorites, search, recent lists, discussions, device tokens and
 * websocket subscriptions. ThoughtsRepository implements each method by delegating it.
 * NodeCacheStore repeats the getDirNodes and recent-node signatures, so cached and remote lists
 * can be requested with the same arguments. Completable returns carry no body, only completion or
 * an error.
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

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface ThoughtsApi {

    Observable<UserMe> getCurrentUser();

    Completable starWorkspace(String workspaceId);

    Completable unstarWorkspace(String workspaceId);

    Single<OrganizationLicense> getOrganizationLicense(
            String organizationId
    );

    /**
     * ThoughtsRepository sends this to listWorkspaces with the same six arguments in the same
     * order, and no bound on page is checked there.
     */
    Single<WorkspaceResult> searchWorkspaces(
            String organizationId, String keyword, boolean archived,
            boolean favorite, int page, String fields
    );

    /**
     * The int status is forwarded unchanged, and the list comes wrapped in HttpResult.
     */
    Observable<HttpResult<List<Organization>>> listOrganizations(String fields, int status);

    Single<Organization> getOrganization(String organizationId);

    Observable<Workspace> createWorkspace(String organizationId, CreateWorkspaceBody body);

    Completable updateWorkspace(
            String workspaceId,
            UpdateWorkspaceBody body
    );

    Single<Workspace> getWorkspace(String workspaceId);

    Single<List<Workspace>> listStarredWorkspaces(String organizationId,
                                             String fields);

    Single<RoleMine> getWorkspaceRole(String workspaceId);

    /**
     * listTeams takes workspaceId before fields, while listOrganizationMembers takes fields before
     * workspaceId. Both are Strings, so a swapped call still compiles.
     */
    Observable<HttpResult<List<Team>>> listTeams(String organizationId,
                                        String workspaceId, String fields, int status);

    Observable<HttpResult<List<OrganizationMember>>> listOrganizationMembers(String organizationId,
                                                                    String fields, String workspaceId, int status);

    Observable<RecommendedWorkspaceMember> listRecommendedMembers(
            String workspaceId,
            String fields,
            int status
    );

    Observable<HttpResult<List<WorkspaceMember>>> listWorkspaceMembers(String workspaceId,
                                                              String fields, int status);

    /**
     * Same as listWorkspaceMembers plus a teamId; ThoughtsRepository sends it to
     * searchWorkspaceMembers.
     */
    Observable<HttpResult<List<WorkspaceMember>>> listWorkspaceMembersByTeam(String workspaceId,
                                                                    String fields, String teamId, int status);

    Completable updateMemberRole(
            String workspaceId,
            String memberId,
            RoleIdBody roleIdBody
    );

    Completable removeWorkspaceMember(String workspaceId, String memberId);

    Observable<WorkspaceMember> inviteMemberByEmail(
            String workspaceId,
            InviteByEmailBody body
    );

    Observable<WorkspaceMember> inviteTeamToWorkspace(
            String workspaceId,
            InviteByTeamBody body
    );

    /**
     * The second argument is named organization, not nodeId like the other node calls.
     */
    Completable visitNode(String workspaceId, String organization);

    /**
     * NodeCacheStore declares this exact parameter list, so the same call can be made against the
     * cache and the network. NodeCache reads only when parentId is set and project is null.
     */
    Observable<HttpResult<List<Node>>> getDirNodes(String parentId,
                                          boolean recycled, boolean asc, int limit, String project);

    /**
     * createFolder, createDocument and moveNode are the only calls that ThoughtsRepository routes
     * through its second service instance.
     */
    Observable<Node> createFolder(String parentId, CreateFolderBody body);

    Observable<Node> createDocument(
            String parentId, CreateDocumentBody body);

    Observable<Node> getNode(String nodeId, String projectId);

    Observable<SharedUrl> getSharedUrl(String nodeId, String projectId);

    /**
     * limit and matchLimit are separate ints forwarded as given. countSearchResults takes the same
     * keyword and tryMatchAliases, but a workspaceId in place of projectId.
     */
    Observable<SearchResult> searchNodes(String projectId, String keyword,
                                boolean tryMatchAliases, int limit, int matchLimit, String fields);

    Observable<SearchCount> countSearchResults(String workspaceId,
                                      String keyword,
                                      boolean tryMatchAliases
    );

    /**
     * NodeCache keys these lists by projectId alone, so withShared does not change which cached
     * entry is read.
     */
    Observable<List<RecentNode>> getRecentWrittenNodes(String projectId, boolean withShared);

    Observable<List<RecentNode>> getRecentReadNodes(String projectId, boolean withShared);

    Observable<Node> moveNode(String nodeId, String srcProjectId, MoveNodeBody
            body);

    /**
     * ThoughtsRepository sends this to listMyWorkspaces. favoriteType is a String here, unlike the
     * boolean favorite of searchWorkspaces.
     */
    Single<WorkspaceResult> listWorkspacesOfOrganization(
            String organizationId,
            String favoriteType,
            String fields,
            int status);

    Completable archiveNode(String workspaceId, String nodeId);

    Observable<Node> shareNode(String workspaceId,
                      String folderId,
                      ShareNodeBody body);

    /**
     * addNodeMember takes nodeId and then projectId, while listNodeMembers, getNodeRole, quitNode
     * and the member role and removal calls take workspaceId first, so check the order when adding
     * a call.
     */
    Observable<NodeMember> addNodeMember(String nodeId,
                                String projectId,
                                NodeMemberBody body);

    Observable<HttpResult<List<NodeMember>>> listNodeMembers(
            String workspaceId,
            String folderId,
            String type,
            int status
    );

    Observable<RoleMine> getNodeRole(String workspaceId, String nodeId);

    Completable quitNode(String workspaceId, String nodeId);

    Completable updateNodeMemberRole(String workspaceId,
                             String nodeId,
                             String memberId,
                             RoleIdBody body
    );

    Completable removeNodeMember(String workspaceId,
                         String nodeId,
                         String memberId
    );

    /**
     * ThoughtsRepository sends this to connectUserWebSocket. The discussion pair below connects
     * with a body and disconnects with a socketId instead.
     */
    Completable subscribeWebSocket(
            WebSocketBody body);

    Completable subscribeNodeWebSocket(String workspaceId,
                               String nodeId,
                               String discussionId,
                               WebSocketBody body
    );

    Completable unsubscribeNodeWebSocket(String workspaceId,
                                 String nodeId,
                                 String discussionId,
                                 String socketId
    );

    /**
     * addDeviceToken and removeDeviceToken take the same DeviceTokenBody type and map to
     * registerDeviceToken and unregisterDeviceToken.
     */
    Completable addDeviceToken(DeviceTokenBody body
    );

    Completable removeDeviceToken(DeviceTokenBody body
    );

    Observable<HttpResult<List<Favorite>>> listFavorites(String organizationId, String fields, int status);

    /**
     * Favoriting and unfavoriting both emit a Node, not only completion.
     */
    Observable<Node> favoriteNode(String nodeId, String projectId);

    Observable<Node> unfavoriteNode(String nodeId, String projectId);

    Observable<Discussion> getDiscussion(String workspaceId, String nodeId, String discussionId);

    /**
     * id fills the position that getDiscussion gives to discussionId; deleteComment uses the same
     * position and adds a commentId.
     */
    Observable<Discussion.Comment> createComment(String workspaceId,
                                        String nodeId,
                                        String id,
                                        CommentBody body);

    Observable<Discussion.Comment> deleteComment(String workspaceId,
                                        String nodeId,
                                        String id,
                                        String commentId);

    /**
     * title and summary are passed as two plain strings rather than as a body object, unlike
     * updateWorkspace.
     */
    Completable updateNodeTitleAndSummary(String workspaceId,
                                  String nodeId,
                                  String title,
                                  String summary);

    /**
     * Takes only parentId and nodeId, with none of the recycled, sort or limit arguments that
     * getDirNodes has.
     */
    Observable<HttpResult<List<Node>>> listChildNodes(String parentId, String nodeId);
}
