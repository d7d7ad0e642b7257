/*
 * Stand-in for the app's core API, workspaces part: creating a workspace, reading and changing its
 * settings, the caller's role in it, its members (list, search, recommend, change role, remove,
 * invite a user by email or a team) and the organisation's teams, as the app's ThoughtsService
 * declares them, over the in-memory Store.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Registers the workspace and team routes on the server, each handled over the shared Store. Each
 * workspace handler reads the workspace from the path, treating a deleted one as missing, then
 * calls refuse(). refuse() gets the caller's role from Store.roleOf and compares role ids as
 * strings; since owner > admin > member in that order, a null result means allowed. Reads need the
 * member role and changes need admin. A member's role may be changed, or the member removed, only
 * when that member's role is below the caller's. Invites accept only the admin or member role and
 * return an existing record unchanged.
 */
final class WorkspaceRoutes {

    private final Store store;

    private WorkspaceRoutes(StandInServer server) {
        this.store = server.store;
    }

    static void register(StandInServer s) {
        WorkspaceRoutes r = new WorkspaceRoutes(s);
        s.on("POST", "organizations/{organizationId}/workspaces:create", true, r::create);
        s.on("GET", "organizations/{organizationId}/teams:search", true, r::searchTeams);
        s.on("GET", "workspaces/{workspaceId}", true, r::get);
        s.on("PUT", "workspaces/{workspaceId}", true, r::update);
        s.on("GET", "workspaces/{workspaceId}/members/role:getMine", true, r::roleMine);
        s.on("GET", "workspaces/{workspaceId}/members", true, r::members);
        s.on("GET", "workspaces/{workspaceId}/members:search", true, r::searchMembers);
        s.on("GET", "workspaces/{workspaceId}/members:recommend", true, r::recommend);
        s.on("PUT", "workspaces/{workspaceId}/members/{memberId}", true, r::changeRole);
        s.on("DELETE", "workspaces/{workspaceId}/members/{memberId}", true, r::remove);
        s.on("POST", "workspaces/{workspaceId}/members:inviteByEmail", true, r::inviteByEmail);
        s.on("POST", "workspaces/{workspaceId}/members:inviteTeam", true, r::inviteTeam);
    }

    // ---- JSON views ----

    /** model.Team. */
    JsonObject team(Store.Team t) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", t.id);
        o.addProperty("name", t.name);
        o.addProperty("pinyin", t.name.toLowerCase());
        o.addProperty("memberCount", t.userIds.size());
        o.add("path", new JsonArray());
        return o;
    }

    /** model.WorkspaceMember. */
    JsonObject member(Store.WorkspaceMember m) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", m.id);
        o.addProperty("_workspaceId", m.workspaceId);
        o.addProperty("_roleId", m.roleId);
        o.addProperty("created", StandInServer.date(m.created));
        o.addProperty("updated", StandInServer.date(m.updated));
        if (m.userId != null) {
            o.add("user", CoreRoutes.userInfo(store.users.get(m.userId)));
            o.addProperty("boundType", "user");
        } else {
            o.add("team", team(store.teams.get(m.teamId)));
            o.addProperty("boundType", "team");
        }
        return o;
    }

    // ---- checks ----

    private static MockResponse notFound() {
        return StandInServer.error(404, "WorkspaceNotFound", "NotFound", "No such workspace");
    }

    private static MockResponse notMember() {
        return StandInServer.error(403, "NotWorkspaceMember", "NotWorkspaceMember", "Not a member of this workspace");
    }

    private static MockResponse noPermission() {
        return StandInServer.error(403, "NoPermission", "NoPermission", "No permission");
    }

    private Store.Workspace workspaceOf(StandInServer.Call c) {
        Store.Workspace w = store.workspaces.get(c.param("workspaceId"));
        return w == null || w.isDeleted ? null : w;
    }

    private MockResponse refuse(StandInServer.Call c, Store.Workspace w, String atLeast) {
        return refuse(store, c, w, atLeast);
    }

    /** null when the caller's role is at least the given one, else the refusal (NodeRoutes too). */
    static MockResponse refuse(Store store, StandInServer.Call c, Store.Workspace w, String atLeast) {
        if (w == null) return notFound();
        String role = store.roleOf(w, c.user.id);
        if (role == null) return notMember();
        if (role.compareTo(atLeast) < 0) return noPermission();
        return null;
    }

    // ---- workspaces ----

    /** CreateWorkspaceBody {name, description, logo, isPublic}: the caller becomes its owner. */
    private MockResponse create(StandInServer.Call c) {
        Store.Org org = store.orgs.get(c.param("organizationId"));
        if (org == null) return StandInServer.error(404, "ResourceNotFound", "NotFound", "No such organization");
        if (store.memberOf(org, c.user.id) == null) {
            return StandInServer.error(403, "NotOrganizationMember", "NotOrganizationMember",
                    "Not a member of this organization");
        }
        String name = c.str("name");
        if (name == null || name.trim().isEmpty()) {
            return StandInServer.error(400, "ParameterError", "ParamError", "Name is required");
        }
        Store.Workspace w = store.addWorkspace(org, c.user, name.trim(), c.body().has("isPublic")
                && c.body().get("isPublic").getAsBoolean());
        if (c.str("description") != null) w.description = c.str("description");
        if (c.str("logo") != null) w.logo = c.str("logo");
        store.membersOf(w);
        return StandInServer.ok(ContentRoutes.workspace(w, c.user.id));
    }

    private MockResponse get(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_MEMBER);
        if (refused != null) return refused;
        return StandInServer.ok(ContentRoutes.workspace(w, c.user.id));
    }

    /** UpdateWorkspaceBody {name, description, logo, isPublic}: admins and the owner. */
    private MockResponse update(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_ADMIN);
        if (refused != null) return refused;
        String name = c.str("name");
        if (name != null && name.trim().isEmpty()) {
            return StandInServer.error(400, "ParameterError", "ParamError", "Name is required");
        }
        if (name != null) w.name = name.trim();
        if (c.body().has("description")) w.description = c.str("description");
        if (c.body().has("logo")) w.logo = c.str("logo");
        if (c.body().has("isPublic")) w.isPublic = c.body().get("isPublic").getAsBoolean();
        w.updated = new Date();
        return StandInServer.noContent();
    }

    /** RoleMine {_id}. */
    private MockResponse roleMine(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_MEMBER);
        if (refused != null) return refused;
        JsonObject o = new JsonObject();
        o.addProperty("_id", store.roleOf(w, c.user.id));
        return StandInServer.ok(o);
    }

    // ---- members ----

    private MockResponse members(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_MEMBER);
        if (refused != null) return refused;
        return StandInServer.ok(StandInServer.page(c, store.membersOf(w), this::member));
    }

    /** Members whose user or team name (or user email) contains the keywords (all when empty). */
    private MockResponse searchMembers(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_MEMBER);
        if (refused != null) return refused;
        String q = lower(c.query("keywords"));
        List<Store.WorkspaceMember> found = new ArrayList<>();
        for (Store.WorkspaceMember m : store.membersOf(w)) {
            Store.User u = m.userId == null ? null : store.users.get(m.userId);
            Store.Team t = m.teamId == null ? null : store.teams.get(m.teamId);
            if (q.isEmpty() || (u != null && (contains(u.name, q) || contains(u.email, q)))
                    || (t != null && contains(t.name, q))) found.add(m);
        }
        return StandInServer.ok(StandInServer.page(c, found, this::member));
    }

    /**
     * RecommendedWorkspaceMember {user: [{userInfo, isInWorkspace}], team: [{teamInfo,
     * isInWorkspace}]}: the organisation's members and teams.
     */
    private MockResponse recommend(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_MEMBER);
        if (refused != null) return refused;
        Store.Org org = store.orgs.get(w.organizationId);
        JsonArray users = new JsonArray();
        for (Store.Member om : org.members) {
            JsonObject o = new JsonObject();
            o.add("userInfo", CoreRoutes.userInfo(store.users.get(om.userId)));
            o.addProperty("isInWorkspace", store.workspaceMember(w, om.userId, null) != null);
            users.add(o);
        }
        JsonArray teams = new JsonArray();
        for (Store.Team t : store.teams.values()) {
            if (!t.organizationId.equals(org.id)) continue;
            JsonObject o = new JsonObject();
            o.add("teamInfo", team(t));
            o.addProperty("isInWorkspace", store.workspaceMember(w, null, t.id) != null);
            teams.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("user", users);
        o.add("team", teams);
        return StandInServer.ok(o);
    }

    private Store.WorkspaceMember memberOf(Store.Workspace w, String memberId) {
        for (Store.WorkspaceMember m : store.membersOf(w)) {
            if (m.id.equals(memberId)) return m;
        }
        return null;
    }

    /** RoleIdBody {_roleId}: admins and the owner change the roles of those below them. */
    private MockResponse changeRole(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_ADMIN);
        if (refused != null) return refused;
        Store.WorkspaceMember m = memberOf(w, c.param("memberId"));
        if (m == null) return StandInServer.error(404, "WorkspaceMemberNotFound", "NotFound", "No such member");
        String roleId = c.str("_roleId");
        if (!Store.ROLE_ADMIN.equals(roleId) && !Store.ROLE_MEMBER.equals(roleId)) {
            return StandInServer.error(400, "ParameterError", "ParamError", "Invalid role");
        }
        if (m.roleId.compareTo(store.roleOf(w, c.user.id)) >= 0) return noPermission();
        m.roleId = roleId;
        m.updated = new Date();
        return StandInServer.noContent();
    }

    private MockResponse remove(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_ADMIN);
        if (refused != null) return refused;
        Store.WorkspaceMember m = memberOf(w, c.param("memberId"));
        if (m == null) return StandInServer.error(404, "WorkspaceMemberNotFound", "NotFound", "No such member");
        if (m.roleId.compareTo(store.roleOf(w, c.user.id)) >= 0) return noPermission();
        store.removeWorkspaceMember(w, m);
        return StandInServer.noContent();
    }

    /** InviteByEmailBody {email, _roleId}: the organisation's member with that email joins. */
    private MockResponse inviteByEmail(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_ADMIN);
        if (refused != null) return refused;
        Store.User u = store.findByEmail(c.str("email"));
        if (u == null || store.memberOf(store.orgs.get(w.organizationId), u.id) == null) {
            return StandInServer.error(404, "ResourceNotFound", "NotFound", "No such organization member");
        }
        return invite(w, u.id, null, c.str("_roleId"));
    }

    /** InviteByTeamBody {_teamId, _roleId}: a team of the workspace's organisation joins. */
    private MockResponse inviteTeam(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_ADMIN);
        if (refused != null) return refused;
        Store.Team t = store.teams.get(c.str("_teamId"));
        if (t == null || !t.organizationId.equals(w.organizationId)) {
            return StandInServer.error(404, "ResourceNotFound", "NotFound", "No such team");
        }
        return invite(w, null, t.id, c.str("_roleId"));
    }

    private MockResponse invite(Store.Workspace w, String userId, String teamId, String roleId) {
        if (!Store.ROLE_ADMIN.equals(roleId) && !Store.ROLE_MEMBER.equals(roleId)) {
            return StandInServer.error(400, "ParameterError", "ParamError", "Invalid role");
        }
        Store.WorkspaceMember m = store.workspaceMember(w, userId, teamId);
        if (m == null) m = store.addWorkspaceMember(w, userId, teamId, roleId);
        return StandInServer.ok(member(m));
    }

    // ---- teams ----

    /** The organisation's teams whose name contains the query (all when it is empty). */
    private MockResponse searchTeams(StandInServer.Call c) {
        Store.Org org = store.orgs.get(c.param("organizationId"));
        if (org == null) return StandInServer.error(404, "ResourceNotFound", "NotFound", "No such organization");
        if (store.memberOf(org, c.user.id) == null) {
            return StandInServer.error(403, "NotOrganizationMember", "NotOrganizationMember",
                    "Not a member of this organization");
        }
        String q = lower(c.query("query"));
        List<Store.Team> found = new ArrayList<>();
        for (Store.Team t : store.teams.values()) {
            if (t.organizationId.equals(org.id) && (q.isEmpty() || contains(t.name, q))) found.add(t);
        }
        return StandInServer.ok(StandInServer.page(c, found, this::team));
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }

    private static boolean contains(String s, String q) {
        return s != null && s.toLowerCase().contains(q);
    }
}
