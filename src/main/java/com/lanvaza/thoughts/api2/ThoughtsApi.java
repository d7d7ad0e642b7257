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

import io.reactivex.a_2;
import io.reactivex.q;
import io.reactivex.w;

import java.util.List;

/**
 * Remote operations of the app. ThoughtsRepository implements each one by forwarding it to
 * ThoughtsService.
 */
public interface ThoughtsApi {

    q<UserMe> getCurrentUser();

    a_2 starWorkspace(String workspaceId);

    a_2 unstarWorkspace(String workspaceId);

    w<OrganizationLicense> getOrganizationLicense(
            String organizationId
    );

    /**
     * page, archived and favorite are forwarded unchanged, so callers choose the page numbering.
     */
    w<WorkspaceResult> searchWorkspaces(
            String organizationId, String keyword, boolean archived,
            boolean favorite, int page, String fields
    );

    /**
     * status, like every int status parameter here, is forwarded as given without checks.
     */
    q<HttpResult<List<Organization>>> listOrganizations(String fields, int status);

    w<Organization> getOrganization(String organizationId);

    q<Workspace> createWorkspace(String organizationId, CreateWorkspaceBody body);

    a_2 updateWorkspace(
            String workspaceId,
            UpdateWorkspaceBody body
    );

    w<Workspace> getWorkspace(String workspaceId);

    w<List<Workspace>> listStarredWorkspaces(String organizationId,
                                             String fields);

    w<RoleMine> getWorkspaceRole(String workspaceId);

    /**
     * Argument order: workspaceId comes before fields here, while listOrganizationMembers takes
     * fields first.
     */
    q<HttpResult<List<Team>>> listTeams(String organizationId,
                                        String workspaceId, String fields, int status);

    /**
     * fields comes before workspaceId, the reverse of listTeams. Swapping them still compiles,
     * because both are Strings.
     */
    q<HttpResult<List<OrganizationMember>>> listOrganizationMembers(String organizationId,
                                                                    String fields, String workspaceId, int status);

    q<RecommendedWorkspaceMember> listRecommendedMembers(
            String workspaceId,
            String fields,
            int status
    );

    q<HttpResult<List<WorkspaceMember>>> listWorkspaceMembers(String workspaceId,
                                                              String fields, int status);

    /**
     * teamId is the only addition over listWorkspaceMembers.
     */
    q<HttpResult<List<WorkspaceMember>>> listWorkspaceMembersByTeam(String workspaceId,
                                                                    String fields, String teamId, int status);

    a_2 updateMemberRole(
            String workspaceId,
            String memberId,
            RoleIdBody roleIdBody
    );

    a_2 removeWorkspaceMember(String workspaceId, String memberId);

    q<WorkspaceMember> inviteMemberByEmail(
            String workspaceId,
            InviteByEmailBody body
    );

    q<WorkspaceMember> inviteTeamToWorkspace(
            String workspaceId,
            InviteByTeamBody body
    );

    /**
     * The second argument is named organization, not memberId like the other member calls.
     */
    a_2 cancelInvitation(String workspaceId, String organization);

    /**
     * Same signature as NodeCacheStore.getDirNodes, whose cache serves only calls with a null
     * project.
     */
    q<HttpResult<List<Node>>> getDirNodes(String parentId,
                                          boolean recycled, boolean asc, int limit, String project);

    /**
     * createFolder, createDocument and moveNode are served by a separate service instance in
     * ThoughtsRepository.
     */
    q<Node> createFolder(String parentId, CreateFolderBody body);

    q<Node> createDocument(
            String parentId, CreateDocumentBody body);

    q<Node> getNode(String nodeId, String projectId);

    q<SharedUrl> getSharedUrl(String nodeId, String projectId);

    /**
     * limit and matchLimit are separate values, and both are forwarded unchanged.
     */
    q<SearchResult> searchNodes(String projectId, String keyword,
                                boolean tryMatchAliases, int limit, int matchLimit, String fields);

    q<SearchCount> countSearchResults(String workspaceId,
                                      String keyword,
                                      boolean tryMatchAliases
    );

    /**
     * Same signature as NodeCacheStore.getRecentWrittenNodes. Here withShared is sent on, while
     * the cache ignores it.
     */
    q<List<RecentNode>> getRecentWrittenNodes(String projectId, boolean withShared);

    q<List<RecentNode>> getRecentReadNodes(String projectId, boolean withShared);

    q<Node> moveNode(String nodeId, String srcProjectId, MoveNodeBody
            body);

    w<WorkspaceResult> listWorkspacesOfOrganization(
            String organizationId,
            String favoriteType,
            String fields,
            int status);

    a_2 archiveNode(String workspaceId, String nodeId);

    q<Node> shareNode(String workspaceId,
                      String folderId,
                      ShareNodeBody body);

    q<NodeMember> addNodeMember(String nodeId,
                                String projectId,
                                NodeMemberBody body);

    q<HttpResult<List<NodeMember>>> listNodeMembers(
            String workspaceId,
            String folderId,
            String type,
            int status
    );

    q<RoleMine> getNodeRole(String workspaceId, String nodeId);

    a_2 quitNode(String workspaceId, String nodeId);

    a_2 updateNodeMemberRole(String workspaceId,
                             String nodeId,
                             String memberId,
                             RoleIdBody body
    );

    a_2 removeNodeMember(String workspaceId,
                         String nodeId,
                         String memberId
    );

    a_2 subscribeWebSocket(
            WebSocketBody body);

    /**
     * subscribeNodeWebSocket sends a body, while unsubscribeNodeWebSocket takes only socketId for
     * the same workspace, node and discussion.
     */
    a_2 subscribeNodeWebSocket(String workspaceId,
                               String nodeId,
                               String discussionId,
                               WebSocketBody body
    );

    a_2 unsubscribeNodeWebSocket(String workspaceId,
                                 String nodeId,
                                 String discussionId,
                                 String socketId
    );

    /**
     * addDeviceToken and removeDeviceToken take the same body type.
     */
    a_2 addDeviceToken(DeviceTokenBody body
    );

    a_2 removeDeviceToken(DeviceTokenBody body
    );

    q<HttpResult<List<Favorite>>> listFavorites(String organizationId, String fields, int status);

    q<Node> favoriteNode(String nodeId, String projectId);

    q<Node> unfavoriteNode(String nodeId, String projectId);

    q<Discussion> getDiscussion(String workspaceId, String nodeId, String discussionId);

    /**
     * id sits where getDiscussion takes discussionId. deleteComment uses the same order.
     */
    q<Discussion.Comment> createComment(String workspaceId,
                                        String nodeId,
                                        String id,
                                        CommentBody body);

    q<Discussion.Comment> deleteComment(String workspaceId,
                                        String nodeId,
                                        String id,
                                        String commentId);

    a_2 updateNodeTitleAndSummary(String workspaceId,
                                  String nodeId,
                                  String title,
                                  String summary);

    q<HttpResult<List<Node>>> listChildNodes(String parentId, String nodeId);
}
