/*
 * Stand-in for the app's core API, collaboration part, as the app's ThoughtsService declares it: a
 * node's members (users, teams and the workspace bound to it with a role, inherited by the nodes
 * below it), leaving a node, the share link of a node, and a document's discussions with their
 * comments (@mentions notify the mentioned; new comments go out over the push). All over the
 * in-memory Store.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

final class CollabRoutes {

    private final Store store;

    private CollabRoutes(StandInServer server) {
        this.store = server.store;
    }

    static void register(StandInServer s) {
        CollabRoutes r = new CollabRoutes(s);
        String node = "workspaces/{workspaceId}/nodes/{nodeId}";
        s.on("GET", node + "/members", true, r::members);
        s.on("POST", node + "/members", true, r::addMember);
        s.on("PUT", node + "/members/{memberId}", true, r::changeRole);
        s.on("DELETE", node + "/members/{memberId}", true, r::removeMember);
        s.on("DELETE", node + "/members:quit", true, r::quit);
        s.on("POST", node + ":share", true, r::share);
        s.on("GET", node + ":getSharedUrl", true, r::sharedUrl);
        s.on("GET", node + "/discussions/{discussionId}", true, r::discussion);
        s.on("POST", node + "/discussions/{discussionId}/comments", true, r::comment);
        s.on("DELETE", node + "/discussions/{discussionId}/comments/{commentId}", true, r::recall);
    }

    // ---- roles ----

    private static int rank(String roleId) {
        return roleId == null ? -1 : Integer.parseInt(roleId);
    }

    private static String max(String a, String b) {
        return rank(a) >= rank(b) ? a : b;
    }

    /** The record of the bound on the node itself, or null. */
    private Store.NodeMember own(Store.Node n, String boundType, String boundId) {
        for (Store.NodeMember m : store.nodeMembersOf(n.id)) {
            if (m.boundType.equals(boundType) && m.boundId.equals(boundId)) return m;
        }
        return null;
    }

    /** The record of the bound on the nearest ancestor, or null. */
    private Store.NodeMember inherited(Store.Node n, String boundType, String boundId) {
        List<String> ancestors = store.ancestorIds(n);
        for (int i = ancestors.size() - 1; i >= 0; i--) {
            Store.Node a = store.nodes.get(ancestors.get(i));
            Store.NodeMember m = a == null ? null : own(a, boundType, boundId);
            if (m != null) return m;
        }
        return null;
    }

    /** A set role counts where it is above the inherited one (as the app's RoleUtils reads them). */
    private String effective(Store.Node n, String boundType, String boundId) {
        Store.NodeMember own = own(n, boundType, boundId);
        Store.NodeMember up = inherited(n, boundType, boundId);
        if (up == null) return own == null ? null : own.roleId;
        return own == null ? up.roleId : max(own.roleId, up.roleId);
    }

    /**
     * The user's role on the node: the workspace's owner has full access; a workspace member has
     * their workspace role, no more than the role of the workspace bound to the node where one is
     * set (organisation members read a public workspace's nodes); a role given to the user or to a
     * team of theirs counts where it is higher.
     */
    String nodeRole(Store.Workspace w, Store.Node n, String userId) {
        if (userId.equals(w.ownerId)) return Store.NODE_FULL_ACCESS;
        String base = store.roleOf(w, userId);
        String bound = effective(n, "workspace", w.id);
        if (base != null && bound != null && rank(bound) < rank(base)) base = bound;
        String role = max(base, effective(n, "user", userId));
        for (Store.Team t : store.teams.values()) {
            if (t.userIds.contains(userId)) role = max(role, effective(n, "team", t.id));
        }
        return role;
    }

    // ---- checks ----

    private Store.Workspace workspaceOf(StandInServer.Call c) {
        Store.Workspace w = store.workspaces.get(c.param("workspaceId"));
        return w == null || w.isDeleted ? null : w;
    }

    private Store.Node nodeOf(Store.Workspace w, StandInServer.Call c) {
        Store.Node n = store.nodes.get(c.param("nodeId"));
        if (n == null || w == null || !n.workspaceId.equals(w.id) || n.deletedAt != null || n.archivedAt != null) {
            return null;
        }
        return n;
    }

    /** null when the workspace and node exist and the caller's role on the node is at least the given one. */
    private MockResponse refuse(StandInServer.Call c, String atLeast) {
        Store.Workspace w = workspaceOf(c);
        if (w == null) return StandInServer.error(404, "WorkspaceNotFound", "NotFound", "No such workspace");
        Store.Node n = nodeOf(w, c);
        if (n == null) return StandInServer.error(404, "ResourceNotFound", "NotFound", "No such node");
        String role = nodeRole(w, n, c.user.id);
        if (role == null || rank(role) <= 0) {
            return StandInServer.error(403, "NoPermission", "NoPermission", "No access to this node");
        }
        return rank(role) < rank(atLeast) ? StandInServer.error(403, "NoPermission", "NoPermission", "No permission") : null;
    }

    private static MockResponse badParam(String message) {
        return StandInServer.error(400, "ParameterError", "ParamError", message);
    }

    // ---- members ----

    /**
     * A node without any member on it or above it has its creator with full access, the way a
     * new document starts.
     */
    private void ensureCreator(Store.Node n) {
        List<String> chain = store.ancestorIds(n);
        chain.add(n.id);
        for (String id : chain) if (!store.nodeMembersOf(id).isEmpty()) return;
        if (n.creatorId != null) store.addNodeMember(n, "user", n.creatorId, Store.NODE_FULL_ACCESS);
    }

    /**
     * model.NodeMember of a bound as the node sees it: its own record, the inherited one (with
     * _inheritNodeId and inheritNode), or both (the inherited role, and the own one as _setRoleId).
     */
    private JsonObject memberView(Store.Node n, Store.NodeMember own, Store.NodeMember up) {
        Store.NodeMember m = own != null ? own : up;
        JsonObject o = new JsonObject();
        o.addProperty("_id", m.id);
        o.addProperty("_documentId", n.id);
        o.addProperty("_workspaceId", n.workspaceId);
        o.addProperty("_boundId", m.boundId);
        o.addProperty("boundType", m.boundType);
        o.addProperty("_roleId", up != null ? up.roleId : own.roleId);
        if (up != null) {
            Store.Node from = store.nodes.get(up.nodeId);
            o.addProperty("_inheritNodeId", from.id);
            JsonObject inheritNode = new JsonObject();
            inheritNode.addProperty("_id", from.id);
            inheritNode.addProperty("title", from.title);
            o.add("inheritNode", inheritNode);
            if (own != null) o.addProperty("_setRoleId", own.roleId);
        }
        o.addProperty("created", StandInServer.date(m.created));
        o.addProperty("updated", StandInServer.date(m.updated));
        if ("user".equals(m.boundType)) {
            o.add("user", CoreRoutes.userInfo(store.users.get(m.boundId)));
        } else if ("team".equals(m.boundType)) {
            o.add("team", team(store.teams.get(m.boundId)));
        } else {
            o.add("workspace", ContentRoutes.workspace(store.workspaces.get(m.boundId), null));
        }
        return o;
    }

    private static JsonObject team(Store.Team t) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", t.id);
        o.addProperty("name", t.name);
        o.addProperty("pinyin", t.name.toLowerCase());
        o.addProperty("memberCount", t.userIds.size());
        o.add("path", new JsonArray());
        return o;
    }

    /**
     * The node's members: the workspace bound to it (read-only unless set otherwise; without an
     * _id while nothing is set), then the users and teams bound to it or to a node above it.
     */
    private MockResponse members(StandInServer.Call c) {
        MockResponse refused = refuse(c, Store.NODE_READ_ONLY);
        if (refused != null) return refused;
        Store.Workspace w = workspaceOf(c);
        Store.Node n = nodeOf(w, c);
        ensureCreator(n);
        Map<String, Store.NodeMember[]> bounds = new LinkedHashMap<>();
        List<String> chain = store.ancestorIds(n);
        chain.add(n.id);
        for (String id : chain) {
            for (Store.NodeMember m : store.nodeMembersOf(id)) {
                bounds.put(m.boundType + ":" + m.boundId, new Store.NodeMember[]{own(n, m.boundType, m.boundId),
                        inherited(n, m.boundType, m.boundId)});
            }
        }
        List<JsonObject> list = new ArrayList<>();
        Store.NodeMember[] ws = bounds.remove("workspace:" + w.id);
        if (ws != null) {
            list.add(memberView(n, ws[0], ws[1]));
        } else {
            JsonObject o = new JsonObject();
            o.addProperty("_documentId", n.id);
            o.addProperty("_workspaceId", w.id);
            o.addProperty("_boundId", w.id);
            o.addProperty("boundType", "workspace");
            o.addProperty("_roleId", Store.NODE_READ_ONLY);
            o.add("workspace", ContentRoutes.workspace(w, c.user.id));
            list.add(o);
        }
        for (Store.NodeMember[] pair : bounds.values()) list.add(memberView(n, pair[0], pair[1]));
        return StandInServer.ok(StandInServer.page(c, list, o -> o));
    }

    private static boolean isRole(String roleId) {
        return Store.NODE_FULL_ACCESS.equals(roleId) || Store.NODE_EDITABLE.equals(roleId)
                || Store.NODE_READ_ONLY.equals(roleId) || Store.NODE_NO_ACCESS.equals(roleId);
    }

    /**
     * NodeMemberBody {_boundId, boundType, _roleId}: binds a user or team of the workspace's
     * organisation (or the workspace itself) to the node; one already bound to it gets the role.
     */
    private MockResponse addMember(StandInServer.Call c) {
        MockResponse refused = refuse(c, Store.NODE_FULL_ACCESS);
        if (refused != null) return refused;
        Store.Workspace w = workspaceOf(c);
        Store.Node n = nodeOf(w, c);
        String type = c.str("boundType");
        String boundId = c.str("_boundId");
        String roleId = c.str("_roleId");
        if (!isRole(roleId) || boundId == null) return badParam("_boundId and a known _roleId are required");
        Store.Org org = store.orgs.get(w.organizationId);
        if ("user".equals(type)) {
            if (!store.users.containsKey(boundId)) return StandInServer.error(404, "UserNotFound", "NotFound", "No such user");
            if (store.memberOf(org, boundId) == null) {
                return StandInServer.error(400, "NotInviteExternalToNode", "NotInviteExternalToNode",
                        "Only members of the organization can be added");
            }
        } else if ("team".equals(type)) {
            Store.Team t = store.teams.get(boundId);
            if (t == null || !t.organizationId.equals(org.id)) {
                return StandInServer.error(404, "TeamNotFound", "NotFound", "No such team");
            }
        } else if (!"workspace".equals(type) || !w.id.equals(boundId)) {
            return badParam("boundType must be user, team or this workspace");
        }
        ensureCreator(n);
        Store.NodeMember m = own(n, type, boundId);
        if (m == null) {
            m = store.addNodeMember(n, type, boundId, roleId);
        } else {
            m.roleId = roleId;
            m.updated = new Date();
        }
        return StandInServer.ok(memberView(n, m, inherited(n, type, boundId)));
    }

    /**
     * RoleIdBody {_roleId}: a member of the node gets the role; one inherited from above gets it
     * set on this node (it counts where it is above the inherited one).
     */
    private MockResponse changeRole(StandInServer.Call c) {
        MockResponse refused = refuse(c, Store.NODE_FULL_ACCESS);
        if (refused != null) return refused;
        Store.Node n = nodeOf(workspaceOf(c), c);
        String roleId = c.str("_roleId");
        if (!isRole(roleId)) return badParam("A known _roleId is required");
        Store.NodeMember m = record(n, c.param("memberId"));
        if (m == null) return StandInServer.error(404, "MemberNotFound", "NotFound", "No such member");
        if (!m.nodeId.equals(n.id)) {
            Store.NodeMember own = own(n, m.boundType, m.boundId);
            m = own != null ? own : store.addNodeMember(n, m.boundType, m.boundId, roleId);
        }
        m.roleId = roleId;
        m.updated = new Date();
        return StandInServer.noContent();
    }

    /** A record of the node or of a node above it. */
    private Store.NodeMember record(Store.Node n, String id) {
        List<String> chain = store.ancestorIds(n);
        chain.add(n.id);
        for (Store.NodeMember m : store.nodeMembers) {
            if (m.id.equals(id) && chain.contains(m.nodeId)) return m;
        }
        return null;
    }

    /** Only what is bound to the node itself can be removed there. */
    private MockResponse removeMember(StandInServer.Call c) {
        MockResponse refused = refuse(c, Store.NODE_FULL_ACCESS);
        if (refused != null) return refused;
        Store.Node n = nodeOf(workspaceOf(c), c);
        Store.NodeMember m = record(n, c.param("memberId"));
        if (m == null) return StandInServer.error(404, "MemberNotFound", "NotFound", "No such member");
        if (!m.nodeId.equals(n.id)) {
            return StandInServer.error(400, "InheritedMember", "ParamError", "The member is inherited from above");
        }
        store.nodeMembers.remove(m);
        return StandInServer.noContent();
    }

    /** The caller leaves the node: their own record on it goes. */
    private MockResponse quit(StandInServer.Call c) {
        MockResponse refused = refuse(c, Store.NODE_READ_ONLY);
        if (refused != null) return refused;
        Store.Node n = nodeOf(workspaceOf(c), c);
        Store.NodeMember m = own(n, "user", c.user.id);
        if (m == null) return StandInServer.error(400, "NotNodeMember", "ParamError", "Not a member of this node");
        store.nodeMembers.remove(m);
        return StandInServer.noContent();
    }

    // ---- share link ----

    /** ShareNodeBody {share}: the link on or off (full access; not where the workspace forbids sharing). */
    private MockResponse share(StandInServer.Call c) {
        MockResponse refused = refuse(c, Store.NODE_FULL_ACCESS);
        if (refused != null) return refused;
        Store.Workspace w = workspaceOf(c);
        Store.Node n = nodeOf(w, c);
        JsonElement share = c.body().get("share");
        if (share == null || share.isJsonNull()) return badParam("share is required");
        if (w.disableShare) return StandInServer.error(403, "ShareDisabled", "NoPermission", "Sharing is off in this workspace");
        n.isShared = share.getAsBoolean();
        if (n.isShared && !store.shareIds.containsKey(n.id)) store.shareIds.put(n.id, store.newId());
        n.updated = new Date();
        return StandInServer.ok(ContentRoutes.node(store, n, c.user.id));
    }

    /** SharedUrl {_id, url} of a shared node: <root>share/<id> on the host the app asked. */
    private MockResponse sharedUrl(StandInServer.Call c) {
        MockResponse refused = refuse(c, Store.NODE_READ_ONLY);
        if (refused != null) return refused;
        Store.Node n = nodeOf(workspaceOf(c), c);
        if (!n.isShared) return StandInServer.error(400, "NodeIsNotShared", "ParamError", "The node is not shared");
        String id = store.shareIds.get(n.id);
        JsonObject o = new JsonObject();
        o.addProperty("_id", id);
        o.addProperty("url", c.url.newBuilder().host(HttpUrl.parse("http://" + c.request.getHeader("Host")).host())
                .encodedPath("/share/" + id).query(null).build().toString());
        return StandInServer.ok(o);
    }

    // ---- discussions ----

    private Store.Discussion discussionOf(StandInServer.Call c) {
        Store.Discussion d = store.discussions.get(c.param("discussionId"));
        return d == null || !d.nodeId.equals(c.param("nodeId")) ? null : d;
    }

    private static MockResponse noDiscussion() {
        return StandInServer.error(404, "DiscussionNotFound", "NotFound", "No such discussion");
    }

    /** model.Discussion.Comment. */
    private JsonObject commentView(Store.Comment m) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", m.id);
        o.addProperty("_discussionId", m.discussionId);
        o.addProperty("_creatorId", m.creatorId);
        o.add("creator", CoreRoutes.userInfo(store.users.get(m.creatorId)));
        o.addProperty("isRecalled", m.isRecalled);
        o.addProperty("localId", m.localId);
        o.addProperty("content", m.content);
        o.addProperty("created", StandInServer.date(m.created));
        o.addProperty("updated", StandInServer.date(m.updated));
        return o;
    }

    /** model.Discussion with its comments and its document's title. */
    private MockResponse discussion(StandInServer.Call c) {
        MockResponse refused = refuse(c, Store.NODE_READ_ONLY);
        if (refused != null) return refused;
        Store.Discussion d = discussionOf(c);
        if (d == null) return noDiscussion();
        JsonArray comments = new JsonArray();
        for (Store.Comment m : d.comments) comments.add(commentView(m));
        JsonObject document = new JsonObject();
        document.addProperty("title", store.nodes.get(d.nodeId).title);
        JsonObject o = new JsonObject();
        o.addProperty("_id", d.id);
        o.addProperty("_documentId", d.nodeId);
        o.addProperty("_creatorId", d.creatorId);
        o.addProperty("subjectAbbr", d.subjectAbbr);
        o.addProperty("created", StandInServer.date(d.created));
        o.addProperty("updated", StandInServer.date(d.updated));
        o.add("comments", comments);
        o.add("document", document);
        o.addProperty("isArchived", d.isArchived);
        return StandInServer.ok(o);
    }

    private static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement s : e.getAsJsonArray()) list.add(s.getAsString());
        return list;
    }

    /**
     * CommentBody {commentContent, commentMentioned, mentionedTeams, localId}. The mentioned users
     * (and the members of the mentioned teams) are notified; the sessions subscribed to the
     * discussion get the new comment.
     */
    private MockResponse comment(StandInServer.Call c) {
        MockResponse refused = refuse(c, Store.NODE_READ_ONLY);
        if (refused != null) return refused;
        Store.Discussion d = discussionOf(c);
        if (d == null) return noDiscussion();
        if (d.isArchived) return StandInServer.error(400, "DiscussionIsArchived", "DiscussionIsArchived", "The discussion is archived");
        String content = c.str("commentContent");
        if (content == null || content.trim().isEmpty()) return badParam("commentContent is required");
        Store.Comment m = store.addComment(d, c.user, content, c.str("localId"));
        m.mentionedUserIds.addAll(strings(c.body().get("commentMentioned")));
        m.mentionedTeamIds.addAll(strings(c.body().get("mentionedTeams")));

        java.util.Set<String> notified = new java.util.LinkedHashSet<>(m.mentionedUserIds);
        for (String teamId : m.mentionedTeamIds) {
            Store.Team t = store.teams.get(teamId);
            if (t != null) notified.addAll(t.userIds);
        }
        notified.remove(c.user.id);
        Store.Node n = store.nodes.get(d.nodeId);
        Store.NoticeApp app = store.thoughtsApp();
        for (String userId : notified) {
            Store.User to = store.users.get(userId);
            if (to == null || app == null) continue;
            store.notify(to, app, "doc", n.title, c.user.name + ": " + content, c.user,
                    "thoughts://workspaces/" + d.workspaceId + "/docs/" + d.nodeId + "?open-discussion=" + d.id);
        }

        JsonArray rows = new JsonArray();
        rows.add(commentView(m));
        JsonObject event = new JsonObject();
        event.addProperty("type", "database");
        event.addProperty("tableName", "Discussion");
        event.addProperty("action", "insert");
        event.add("data", rows);
        store.publish(null, "discussion:" + d.id, app == null ? null : app.id, event.toString());
        return StandInServer.ok(commentView(m));
    }

    /** The comment's writer takes it back: it stays, marked recalled. */
    private MockResponse recall(StandInServer.Call c) {
        MockResponse refused = refuse(c, Store.NODE_READ_ONLY);
        if (refused != null) return refused;
        Store.Discussion d = discussionOf(c);
        if (d == null) return noDiscussion();
        for (Store.Comment m : d.comments) {
            if (!m.id.equals(c.param("commentId"))) continue;
            if (!m.creatorId.equals(c.user.id)) {
                return StandInServer.error(403, "NoPermission", "NoPermission", "Only its writer can recall a comment");
            }
            m.isRecalled = true;
            m.updated = new Date();
            return StandInServer.ok(commentView(m));
        }
        return StandInServer.error(404, "CommentNotFound", "NotFound", "No such comment");
    }
}
