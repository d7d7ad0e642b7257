/*
 * Declares the core API for Retrofit: device token and websocket registration, workspaces and
 * their members, nodes with their members, sharing, favorites and archiving, discussion comments,
 * search, recent footprints, organizations and teams. List calls page in one of two ways: most
 * take pageToken and pageSize, some wrapped in HttpResult, while node search counts with pageFrom.
 * Creating and fetching calls return the object, and state changes mostly return Completable.
 * Errors come from the interceptors on the client, so a failed status reaches subscribers as an
 * error.
 */
package com.lanvaza.thoughts.network;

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

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds this interface. Paths without a leading slash are appended to the base URL's
 * path, so that base URL must end in "/". Paths with a leading slash replace the base URL's whole
 * path and keep only its host. Under RFC 3986, a relative path whose first segment holds a colon
 * would be read as a URL scheme, so ":action" suffixes must stay out of the first segment. Each
 * returned Rx type is cold: nothing is sent until it is subscribed, and every new subscription
 * sends the request again.
 */
public interface ThoughtsService {

    /**
     * Completable only reports success or failure and ignores any response body.
     */
    @POST("users/deviceToken")
    Completable registerDeviceToken(@Body DeviceTokenBody tokenBody);

    /**
     * Only the body and headers distinguish this call, because no ids are in the path, unlike the
     * discussion variant.
     */
    @POST("websocket/user")
    Completable connectUserWebSocket(@Body WebSocketBody body);

    /**
     * Completable does not read back the updated workspace; callers that need it must fetch it
     * with getWorkspace.
     */
    @PUT("workspaces/{workspaceId}")
    Completable updateWorkspace(
            @Path("workspaceId") String workspaceId,
            @Body UpdateWorkspaceBody body);

    @DELETE("workspaces/{workspaceId}/members/{memberId}")
    Completable removeWorkspaceMember(@Path("workspaceId") String workspaceId,
                                      @Path("memberId") String memberId);

    /**
     * Same path as removeWorkspaceMember; only the HTTP method differs. RoleIdBody carries the new
     * role.
     */
    @PUT("workspaces/{workspaceId}/members/{memberId}")
    Completable updateWorkspaceMemberRole(@Path("workspaceId") String workspaceId,
                                          @Path("memberId") String memberId,
                                          @Body RoleIdBody body);

    /**
     * Node-level counterpart of removeWorkspaceMember; all three ids are required.
     */
    @DELETE("workspaces/{workspaceId}/nodes/{nodeId}/members/{memberId}")
    Completable removeNodeMember(@Path("workspaceId") String workspaceId,
                                 @Path("nodeId") String nodeId,
                                 @Path("memberId") String memberId);

    /**
     * Same path as removeNodeMember but with PUT and a RoleIdBody.
     */
    @PUT("workspaces/{workspaceId}/nodes/{nodeId}/members/{memberId}")
    Completable updateNodeMemberRole(@Path("workspaceId") String workspaceId,
                                     @Path("nodeId") String nodeId,
                                     @Path("memberId") String memberId,
                                     @Body RoleIdBody body);

    /**
     * Pairs with disconnectDiscussionWebSocket, which takes the same three ids plus a consumer id.
     */
    @POST("websocket/workspaces/{workspaceId}/nodes/{nodeId}/discussions/{discussionId}")
    Completable connectDiscussionWebSocket(@Path("workspaceId") String workspaceId,
                                           @Path("nodeId") String nodeId,
                                           @Path("discussionId") String discussionId,
                                           @Body WebSocketBody body);

    /**
     * The Observable emits the single UserMe and then completes, or emits an error.
     */
    @GET("users/me")
    Observable<UserMe> getCurrentUser();

    /**
     * This path has a leading slash, so it ignores any path in the base URL and always resolves to
     * /api/... on the host. It stays correct only while the base URL's own path is /api/ or the
     * server serves both forms.
     */
    @GET("/api/organizations:listMine")
    Observable<HttpResult<List<Organization>>> listOrganizations(
            @Query("pageToken") String pageToken,
            @Query("pageSize") int pageSize);

    /**
     * ":createDocument" follows "nodes" in a later segment; the created Node is emitted.
     */
    @POST("workspaces/{workspaceId}/nodes:createDocument")
    Observable<Node> createDocument(@Path("workspaceId") String workspaceId,
                                    @Body CreateDocumentBody body);

    /**
     * The parameter named title is the whole CreateFolderBody, serialized by the converter.
     */
    @POST("workspaces/{workspaceId}/nodes:createFolder")
    Observable<Node> createFolder(@Path("workspaceId") String workspaceId,
                                  @Body CreateFolderBody title);

    /**
     * Emits the created Workspace.
     */
    @POST("organizations/{organizationId}/workspaces:create")
    Observable<Workspace> createWorkspace(@Path("organizationId") String organizationId,
                                          @Body CreateWorkspaceBody body);

    /**
     * Invites one address per call and emits the resulting WorkspaceMember.
     */
    @POST("workspaces/{workspaceId}/members:inviteByEmail")
    Observable<WorkspaceMember> inviteWorkspaceMemberByEmail(@Path("workspaceId") String workspaceId,
                                                             @Body InviteByEmailBody emailBody);

    /**
     * Team counterpart of the email invite, taking an InviteByTeamBody.
     */
    @POST("workspaces/{workspaceId}/members:inviteTeam")
    Observable<WorkspaceMember> inviteWorkspaceTeam(@Path("workspaceId") String workspaceId,
                                                    @Body InviteByTeamBody teamBody);

    /**
     * Retrofit leaves a null pageToken out of the query. For example, (id, null, 20) requests
     * workspaces/id/members?pageSize=20.
     */
    @GET("workspaces/{workspaceId}/members")
    Observable<HttpResult<List<WorkspaceMember>>> listWorkspaceMembers(
            @Path("workspaceId") String workspaceId,
            @Query("pageToken") String pageToken,
            @Query("pageSize") int pageSize);

    /**
     * The parameter named parentId is the whole MoveNodeBody; the moved Node is emitted.
     */
    @PUT("workspaces/{workspaceId}/nodes/{nodeId}:move")
    Observable<Node> moveNode(@Path("workspaceId") String workspaceId,
                              @Path("nodeId") String nodeId,
                              @Body MoveNodeBody parentId);

    /**
     * Unlike the other node-member calls, this path is rooted at /api/ on the host rather than
     * under the base URL's path.
     */
    @POST("/api/workspaces/{workspaceId}/nodes/{nodeId}/members")
    Observable<NodeMember> addNodeMember(@Path("workspaceId") String workspaceId,
                                         @Path("nodeId") String nodeId,
                                         @Body NodeMemberBody body);

    /**
     * Emits the Node as the server returns it after sharing.
     */
    @POST("workspaces/{workspaceId}/nodes/{nodeId}:share")
    Observable<Node> shareNode(@Path("workspaceId") String workspaceId,
                               @Path("nodeId") String nodeId,
                               @Body ShareNodeBody body);

    /**
     * Node-scoped version of listWorkspaceMembers, with the same paging.
     */
    @GET("workspaces/{workspaceId}/nodes/{nodeId}/members")
    Observable<HttpResult<List<NodeMember>>> listNodeMembers(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId,
            @Query("pageToken") String pageToken,
            @Query("pageSize") int pageSize);

    /**
     * Emits the created comment.
     */
    @POST("workspaces/{workspaceId}/nodes/{nodeId}/discussions/{discussionId}/comments")
    Observable<Discussion.Comment> createDiscussionComment(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId,
            @Path("discussionId") String discussionId,
            @Body CommentBody body);

    /**
     * Unlike most deletes here, this one emits the removed comment rather than completing empty.
     */
    @DELETE("workspaces/{workspaceId}/nodes/{nodeId}/discussions/{discussionId}/comments/{commentId}")
    Observable<Discussion.Comment> deleteDiscussionComment(
            @Path("workspaceId") String workspaceId,
            @Path("nodeId") String nodeId,
            @Path("discussionId") String discussionId,
            @Path("commentId") String commentId);

    /**
     * Retrofit URL-encodes the query text, and isArchived is sent as "true" or "false".
     */
    @GET("organizations/{organizationId}/nodes:searchCount")
    Observable<SearchCount> searchNodeCount(
            @Path("organizationId") String organizationId,
            @Query("query") String query,
            @Query("isArchived") boolean isArchived);

    /**
     * Pages by pageFrom, a number the caller advances, instead of a token.
     */
    @GET("organizations/{organizationId}/nodes:search")
    Observable<SearchResult> searchNodes(@Path("organizationId") String organizationId,
                                         @Query("type") String type,
                                         @Query("isArchived") boolean isArchived,
                                         @Query("pageFrom") int pageFrom,
                                         @Query("pageSize") int pageSize,
                                         @Query("query") String query);

    /**
     * Returns a bare list, not an HttpResult wrapper.
     */
    @GET("footprint/organizations/{organizationId}/recentWrittenNodes")
    Observable<List<RecentNode>> listRecentWrittenNodes(
            @Path("organizationId") String organizationId,
            @Query("withSummary") boolean withSummary);

    /**
     * A null parentId leaves _parentId out of the query.
     */
    @GET("workspaces/{workspaceId}/nodes")
    Observable<HttpResult<List<Node>>> listWorkspaceNodes(@Path("workspaceId") String workspaceId,
                                                          @Query("listAll") boolean listAll,
                                                          @Query("withDetail") boolean withDetail,
                                                          @Query("pageSize") int pageSize,
                                                          @Query("_parentId") String parentId);

    /**
     * The {id} placeholder is bound to the organizationId argument.
     */
    @GET("organizations/{id}/license")
    Single<OrganizationLicense> getOrganizationLicense(@Path("id") String organizationId);

    /**
     * Single emits one WorkspaceResult; a null pageToken is left out of the query.
     */
    @GET("organizations/{organizationId}/workspaces:list")
    Single<WorkspaceResult> listWorkspaces(
            @Path("organizationId") String organizationId,
            @Query("sortBy") String sortBy,
            @Query("isPublic") boolean isPublic,
            @Query("all") boolean all,
            @Query("pageSize") int pageSize,
            @Query("pageToken") String pageToken);

    @HTTP(method = "DELETE", path = "users/deviceToken", hasBody = true)
    Completable unregisterDeviceToken(@Body DeviceTokenBody tokenBody);

    /**
     * Only workspace and node ids are in the path, with no member id.
     */
    @DELETE("workspaces/{workspaceId}/nodes/{nodeId}/members:quit")
    Completable quitNode(@Path("workspaceId") String workspaceId,
                         @Path("nodeId") String nodeId);

    /**
     * The consumer id goes into the _consumerId query; a null value is left out.
     */
    @DELETE("websocket/workspaces/{workspaceId}/nodes/{nodeId}/discussions/{discussionId}")
    Completable disconnectDiscussionWebSocket(@Path("workspaceId") String workspaceId,
                                              @Path("nodeId") String nodeId,
                                              @Path("discussionId") String discussionId,
                                              @Query("_consumerId") String consumerId);

    /**
     * Emits one RecommendedWorkspaceMember object, not an HttpResult list.
     */
    @GET("workspaces/{workspaceId}/members:recommend")
    Observable<RecommendedWorkspaceMember> recommendWorkspaceMembers(
            @Path("workspaceId") String workspaceId,
            @Query("pageToken") String pageToken,
            @Query("pageSize") int pageSize);

    /**
     * Uses the same three ids as the discussion websocket calls.
     */
    @GET("workspaces/{workspaceId}/nodes/{nodeId}/discussions/{discussionId}")
    Observable<Discussion> getDiscussion(@Path("workspaceId") String workspaceId,
                                         @Path("nodeId") String nodeId,
                                         @Path("discussionId") String discussionId);

    /**
     * Searches by keywords, with the same token paging as listWorkspaceMembers.
     */
    @GET("workspaces/{workspaceId}/members:search")
    Observable<HttpResult<List<WorkspaceMember>>> searchWorkspaceMembers(
            @Path("workspaceId") String workspaceId,
            @Query("keywords") String keywords,
            @Query("pageToken") String pageToken,
            @Query("pageSize") int pageSize);

    /**
     * Read-history counterpart of listRecentWrittenNodes, also returning a bare list.
     */
    @GET("footprint/organizations/{organizationId}/recentReadNodes")
    Observable<List<RecentNode>> listRecentReadNodes(@Path("organizationId") String organizationId,
                                                     @Query("withSummary") boolean withSummary);

    /**
     * This path is rooted at /api/ on the host, so it does not follow the base URL's path.
     */
    @GET("/api/organizations/{organizationId}")
    Single<Organization> getOrganization(@Path("organizationId") String id);

    @FormUrlEncoded
    @PUT("workspaces/{workspaceId}/nodes/{nodeId}")
    Completable updateNodeTitleAndSummary(@Path("workspaceId") String workspaceId,
                                          @Path("nodeId") String nodeId,
                                          @Field("title") String title,
                                          @Field("summary") String summary);

    /**
     * Emits the caller's role on the node; ":getMine" sits in the last segment.
     */
    @GET("workspaces/{workspaceId}/nodes/{nodeId}/members/role:getMine")
    Observable<RoleMine> getMyNodeRole(@Path("workspaceId") String workspaceId,
                                       @Path("nodeId") String nodeId);

    /**
     * Token-paged list wrapped in HttpResult.
     */
    @GET("organizations/{organizationId}/favorites")
    Observable<HttpResult<List<Favorite>>> listFavorites(@Path("organizationId") String organizationId,
                                                         @Query("pageToken") String pageToken,
                                                         @Query("pageSize") int pageSize);

    /**
     * Team search under an organization, token-paged.
     */
    @GET("organizations/{organizationId}/teams:search")
    Observable<HttpResult<List<Team>>> searchTeams(@Path("organizationId") String organizationId,
                                                   @Query("query") String query,
                                                   @Query("pageToken") String pageToken,
                                                   @Query("pageSize") int pageSize);

    /**
     * Workspace-level counterpart of getMyNodeRole, returned as a Single.
     */
    @GET("workspaces/{workspaceId}/members/role:getMine")
    Single<RoleMine> getWorkspaceMyRole(@Path("workspaceId") String workspaceId);

    /**
     * No body; the two path ids alone select the node.
     */
    @PUT("workspaces/{workspaceId}/nodes/{nodeId}:archive")
    Completable archiveNode(@Path("workspaceId") String workspaceId,
                            @Path("nodeId") String nodeId);

    /**
     * Organization-wide member search, token-paged.
     */
    @GET("organizations/{organizationId}/members:search")
    Observable<HttpResult<List<OrganizationMember>>> searchOrganizationMembers(
            @Path("organizationId") String organizationId,
            @Query("query") String query,
            @Query("pageToken") String pageToken,
            @Query("pageSize") int pageSize);

    /**
     * Single emits the workspace or an error.
     */
    @GET("workspaces/{workspaceId}")
    Single<Workspace> getWorkspace(@Path("workspaceId") String workspaceId);

    /**
     * Starring is a POST to /star, and unstarring is a DELETE to a separate /unstar path, not to
     * the same one.
     */
    @POST("workspaces/{workspaceId}/star")
    Completable starWorkspace(@Path("workspaceId") String workspaceId);

    /**
     * This path is rooted at /api/ on the host. The {documentId} placeholder is filled from the
     * documentId argument.
     */
    @GET("/api/workspaces/{workspaceId}/nodes/{documentId}/ancestors")
    Observable<HttpResult<List<Node>>> listNodeAncestors(
            @Path("workspaceId") String workspaceId,
            @Path("documentId") String documentId);

    /**
     * The placeholder named workspaceId is bound to the organizationId argument and fills the
     * organizations/ segment.
     */
    @GET("organizations/{workspaceId}/workspaces:listMine")
    Single<WorkspaceResult> listMyWorkspaces(
            @Path("workspaceId") String organizationId,
            @Query("sortBy") String sortBy,
            @Query("pageToken") String pageToken,
            @Query("pageSize") int pageSize);

    /**
     * Counterpart of starWorkspace, with no body.
     */
    @DELETE("workspaces/{workspaceId}/unstar")
    Completable unstarWorkspace(@Path("workspaceId") String workspaceId);

    /**
     * Emits the single Node.
     */
    @GET("workspaces/{workspaceId}/nodes/{nodeId}")
    Observable<Node> getNode(@Path("workspaceId") String workspaceId,
                             @Path("nodeId") String nodeId);

    /**
     * Emits the node's SharedUrl.
     */
    @GET("workspaces/{workspaceId}/nodes/{nodeId}:getSharedUrl")
    Observable<SharedUrl> getNodeSharedUrl(@Path("workspaceId") String workspaceId,
                                           @Path("nodeId") String nodeId);

    /**
     * Same path as unfavoriteNode: POST adds the favorite and DELETE removes it, and both emit the
     * Node.
     */
    @POST("workspaces/{workspaceId}/nodes/{nodeId}:favorite")
    Observable<Node> favoriteNode(@Path("workspaceId") String workspaceId,
                                  @Path("nodeId") String nodeId);

    /**
     * DELETE on the favorite path; emits the Node.
     */
    @DELETE("workspaces/{workspaceId}/nodes/{nodeId}:favorite")
    Observable<Node> unfavoriteNode(@Path("workspaceId") String workspaceId,
                                    @Path("nodeId") String nodeId);

    /**
     * Whatever is passed as workspaceId lands in the organizations/ segment of this path.
     */
    @GET("organizations/{workspaceId}/workspaces:listStarred")
    Single<List<Workspace>> listStarredWorkspaces(@Path("workspaceId") String workspaceId,
                                                  @Query("sortBy") String sortBy);

    /**
     * The request carries no body. Only the workspace and node ids in the path identify what is
     * visited.
     */
    @PUT("workspaces/{workspaceId}/nodes/{nodeId}:visit")
    Completable visitNode(@Path("workspaceId") String workspaceId,
                          @Path("nodeId") String nodeId);
}
