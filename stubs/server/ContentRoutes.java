/*
 * Stand-in for the app's core API, content part: the JSON views of workspaces, nodes, favourites,
 * footprints and notifications (as the app's Gson models name their fields, used by the other
 * content routes too), and what the home screen lists: workspaces (mine, all, starred; star and
 * unstar), recent reads and writes, search with counts by type, favourites, and the
 * notification API (apps, list, count, mark read, clear). Favouriting and visiting a node (which
 * records a read) are NodeRoutes'.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

final class ContentRoutes {

    private final Store store;

    private ContentRoutes(StandInServer server) {
        this.store = server.store;
    }

    static void register(StandInServer s) {
        ContentRoutes r = new ContentRoutes(s);
        // workspaces of an organisation; starring
        s.on("GET", "organizations/{organizationId}/workspaces:list", true, r::listWorkspaces);
        s.on("GET", "organizations/{organizationId}/workspaces:listMine", true, r::listMyWorkspaces);
        s.on("GET", "organizations/{organizationId}/workspaces:listStarred", true, r::listStarred);
        s.on("POST", "workspaces/{workspaceId}/star", true, c -> r.star(c, true));
        s.on("DELETE", "workspaces/{workspaceId}/unstar", true, c -> r.star(c, false));
        // footprints
        s.on("GET", "footprint/organizations/{organizationId}/recentReadNodes", true,
                c -> r.recent(c, Store.Footprint.READ));
        s.on("GET", "footprint/organizations/{organizationId}/recentWrittenNodes", true,
                c -> r.recent(c, Store.Footprint.WRITE));
        // search
        s.on("GET", "organizations/{organizationId}/nodes:searchCount", true, r::searchCount);
        s.on("GET", "organizations/{organizationId}/nodes:search", true, r::search);
        // favourites
        s.on("GET", "organizations/{organizationId}/favorites", true, r::listFavourites);
        // notification API
        s.on("GET", "apps", true, r::apps);
        s.on("GET", "notifications/count", true, r::noticeCount);
        s.on("GET", "notifications", true, r::notices);
        s.on("PUT", "notifications/{id}/read", true, r::markRead);
        s.on("PUT", "notifications/read", true, r::markAllRead);
        s.on("DELETE", "notifications", true, r::clearRead);
    }

    // ---- workspaces ----

    /**
     * "-created" newest first (the later made first when made in the same millisecond), "name" by
     * name; anything else keeps the store's order.
     */
    static void sortWorkspaces(List<Store.Workspace> list, String sortBy) {
        if ("name".equals(sortBy)) {
            list.sort(Comparator.comparing(w -> w.name == null ? "" : w.name));
        } else if ("-created".equals(sortBy)) {
            java.util.Collections.reverse(list);
            list.sort(Comparator.comparing((Store.Workspace w) -> w.created).reversed());
        }
    }

    private JsonArray workspaceArray(List<Store.Workspace> list, String userId) {
        JsonArray a = new JsonArray();
        for (Store.Workspace w : list) a.add(workspace(w, userId));
        return a;
    }

    /** All workspaces the user may see in the organisation (isPublic/all as the app sends them). */
    MockResponse listWorkspaces(StandInServer.Call c) {
        boolean all = "true".equals(c.query("all"));
        List<Store.Workspace> list = store.workspacesOf(c.param("organizationId"), c.user.id, !all);
        sortWorkspaces(list, c.query("sortBy"));
        return StandInServer.ok(StandInServer.page(c, list, w -> workspace(w, c.user.id)));
    }

    /** The workspaces the user belongs to. */
    MockResponse listMyWorkspaces(StandInServer.Call c) {
        List<Store.Workspace> list = store.workspacesOf(c.param("organizationId"), c.user.id, true);
        sortWorkspaces(list, c.query("sortBy"));
        return StandInServer.ok(StandInServer.page(c, list, w -> workspace(w, c.user.id)));
    }

    /** A bare array of the user's starred workspaces. */
    MockResponse listStarred(StandInServer.Call c) {
        List<Store.Workspace> list = new ArrayList<>();
        for (Store.Workspace w : store.workspacesOf(c.param("organizationId"), c.user.id, false)) {
            if (w.starredBy.contains(c.user.id)) list.add(w);
        }
        sortWorkspaces(list, c.query("sortBy"));
        return StandInServer.ok(workspaceArray(list, c.user.id));
    }

    MockResponse star(StandInServer.Call c, boolean on) {
        Store.Workspace w = store.workspaces.get(c.param("workspaceId"));
        if (w == null) return notFound("workspace");
        if (on) w.starredBy.add(c.user.id);
        else w.starredBy.remove(c.user.id);
        return StandInServer.noContent();
    }

    // ---- footprints ----

    /** The user's reads or writes in the organisation's live nodes, newest first. */
    MockResponse recent(StandInServer.Call c, String type) {
        String orgId = c.param("organizationId");
        List<Store.Footprint> list = new ArrayList<>();
        for (Store.Footprint f : store.footprints) {
            Store.Node n = store.nodes.get(f.nodeId);
            if (!f.userId.equals(c.user.id) || !f.type.equals(type) || n == null || n.deletedAt != null) continue;
            Store.Workspace w = store.workspaces.get(n.workspaceId);
            if (w != null && orgId.equals(w.organizationId) && !w.isDeleted) list.add(f);
        }
        java.util.Collections.reverse(list);
        list.sort(Comparator.comparing((Store.Footprint f) -> f.updated).reversed());
        JsonArray a = new JsonArray();
        for (Store.Footprint f : list) a.add(recent(store, f));
        return StandInServer.ok(a);
    }

    // ---- search ----

    /** Live nodes of the organisation's visible workspaces whose title holds the query (any case). */
    private List<Store.Node> matches(StandInServer.Call c, String type) {
        String q = c.query("query");
        boolean archived = "true".equals(c.query("isArchived"));
        List<Store.Node> list = new ArrayList<>();
        if (q == null || q.isEmpty()) return list;
        for (Store.Workspace w : store.workspacesOf(c.param("organizationId"), c.user.id, false)) {
            for (Store.Node n : store.nodes.values()) {
                if (!n.workspaceId.equals(w.id) || n.deletedAt != null) continue;
                if ((n.archivedAt != null) != archived) continue;
                if (type != null && !type.equals(n.type)) continue;
                if (n.title != null && n.title.toLowerCase().contains(q.toLowerCase())) list.add(n);
            }
        }
        return list;
    }

    MockResponse searchCount(StandInServer.Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("document", matches(c, Store.Node.DOCUMENT).size());
        o.addProperty("folder", matches(c, Store.Node.FOLDER).size());
        o.addProperty("file", matches(c, Store.Node.FILE).size());
        return StandInServer.ok(o);
    }

    /** model.SearchResult: the hits of one type from pageFrom, with the title's match highlighted. */
    MockResponse search(StandInServer.Call c) {
        List<Store.Node> all = matches(c, c.query("type"));
        int from = Math.max(0, c.queryInt("pageFrom", 0));
        int size = c.queryInt("pageSize", 0);
        int to = size <= 0 ? all.size() : Math.min(all.size(), from + size);
        String q = c.query("query").toLowerCase();
        JsonArray nodes = new JsonArray();
        for (int i = from; i < to; i++) {
            Store.Node n = all.get(i);
            JsonObject span = new JsonObject();
            span.addProperty("offset", n.title.toLowerCase().indexOf(q));
            span.addProperty("length", q.length());
            JsonArray title = new JsonArray();
            title.add(span);
            JsonObject highlights = new JsonObject();
            highlights.add("title", title);
            highlights.add("content", new JsonArray());
            JsonObject o = new JsonObject();
            o.addProperty("_id", n.id);
            o.addProperty("_workspaceId", n.workspaceId);
            o.addProperty("title", n.title);
            o.addProperty("type", n.type);
            o.addProperty("fileName", n.fileName);
            o.addProperty("content", n.content);
            o.addProperty("contentLength", n.content.length());
            o.addProperty("fileSize", n.fileSize);
            o.add("highlights", highlights);
            nodes.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("nodes", nodes);
        o.addProperty("total", all.size());
        o.addProperty("max", 1.0);
        return StandInServer.ok(o);
    }

    // ---- favourites ----

    /** The user's favourites of live nodes in the organisation, newest first, paged. */
    MockResponse listFavourites(StandInServer.Call c) {
        List<Store.Favourite> list = new ArrayList<>();
        for (Store.Favourite f : store.favourites) {
            Store.Node n = store.nodes.get(f.nodeId);
            if (!f.userId.equals(c.user.id) || n == null || n.deletedAt != null) continue;
            Store.Workspace w = store.workspaces.get(n.workspaceId);
            if (w != null && w.organizationId.equals(c.param("organizationId"))) list.add(0, f);
        }
        return StandInServer.ok(StandInServer.page(c, list, f -> favourite(store, f)));
    }

    // ---- notifications ----

    MockResponse apps(StandInServer.Call c) {
        JsonArray a = new JsonArray();
        for (Store.NoticeApp app : store.noticeApps.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("_id", app.id);
            o.addProperty("name", app.name);
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("result", a);
        return StandInServer.ok(o);
    }

    /** The user's notifications under the app (all apps when none is given), newest first. */
    private List<Store.Notice> noticesOf(StandInServer.Call c) {
        String appId = c.query("appId");
        List<Store.Notice> list = new ArrayList<>();
        for (Store.Notice n : store.notices) {
            if (n.userId.equals(c.user.id) && (appId == null || appId.equals(n.appId))) list.add(0, n);
        }
        return list;
    }

    MockResponse noticeCount(StandInServer.Call c) {
        int unread = 0;
        for (Store.Notice n : noticesOf(c)) if (!n.read) unread++;
        JsonObject o = new JsonObject();
        o.addProperty("unreadActivityCount", unread);
        o.addProperty("badgeCount", unread);
        return StandInServer.ok(o);
    }

    /** model.NotificationResult: limit notifications from offset. */
    MockResponse notices(StandInServer.Call c) {
        List<Store.Notice> all = noticesOf(c);
        int from = Math.min(all.size(), Math.max(0, c.queryInt("offset", 0)));
        int limit = c.queryInt("limit", 0);
        int to = limit <= 0 ? all.size() : Math.min(all.size(), from + limit);
        JsonArray a = new JsonArray();
        for (Store.Notice n : all.subList(from, to)) a.add(notice(store, n));
        JsonObject o = new JsonObject();
        o.add("result", a);
        return StandInServer.ok(o);
    }

    MockResponse markRead(StandInServer.Call c) {
        for (Store.Notice n : store.notices) {
            if (n.id.equals(c.param("id")) && n.userId.equals(c.user.id)) {
                n.read = true;
                n.updated = new Date();
                return StandInServer.noContent();
            }
        }
        return notFound("notification");
    }

    MockResponse markAllRead(StandInServer.Call c) {
        for (Store.Notice n : noticesOf(c)) n.read = true;
        return StandInServer.noContent();
    }

    /** DELETE notifications?tags=read: removes the read ones. */
    MockResponse clearRead(StandInServer.Call c) {
        if (!"read".equals(c.query("tags"))) {
            return StandInServer.error(400, "InvalidParameter", "InvalidParameter", "tags");
        }
        for (Store.Notice n : noticesOf(c)) if (n.read) store.notices.remove(n);
        return StandInServer.noContent();
    }

    static MockResponse notFound(String what) {
        return StandInServer.error(404, "ResourceNotFound", "ResourceNotFound", "No such " + what);
    }

    // ---- JSON views ----

    /** model.Workspace as the given user sees it. */
    static JsonObject workspace(Store.Workspace w, String userId) {
        JsonObject sec = new JsonObject();
        sec.addProperty("disableShare", w.disableShare);
        sec.addProperty("disableMove", w.disableMove);
        sec.addProperty("disableOutput", w.disableOutput);
        JsonObject o = new JsonObject();
        o.addProperty("_id", w.id);
        o.addProperty("name", w.name);
        o.addProperty("logo", w.logo);
        o.addProperty("description", w.description);
        o.addProperty("isStarred", w.starredBy.contains(userId));
        o.addProperty("isPublic", w.isPublic);
        o.addProperty("isDeleted", w.isDeleted);
        o.addProperty("isRecycled", w.isRecycled);
        o.addProperty("_organizationId", w.organizationId);
        o.add("workspaceSecurity", sec);
        o.addProperty("_ownerId", w.ownerId);
        o.addProperty("updated", StandInServer.date(w.updated));
        o.addProperty("created", StandInServer.date(w.created));
        return o;
    }

    static JsonObject summary(Store.Node n) {
        JsonObject o = new JsonObject();
        o.addProperty("desc", n.summary);
        return o;
    }

    /** model.NodeInfo: a file's details and a folder's child counts. */
    static JsonObject info(Store store, Store.Node n) {
        int folders = 0, documents = 0, files = 0;
        for (Store.Node c : store.childrenOf(n.workspaceId, n.id)) {
            if (Store.Node.FOLDER.equals(c.type)) folders++;
            else if (Store.Node.DOCUMENT.equals(c.type)) documents++;
            else if (Store.Node.FILE.equals(c.type)) files++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("_nodeId", n.id);
        o.addProperty("subFolderCount", folders);
        o.addProperty("subDocumentCount", documents);
        o.addProperty("subFileCount", files);
        if (Store.Node.FILE.equals(n.type)) {
            o.addProperty("fileName", n.fileName);
            o.addProperty("mimeType", n.mimeType);
            o.addProperty("fileSize", n.fileSize);
            o.addProperty("fileKey", n.fileKey);
            String ext = n.fileName != null && n.fileName.contains(".")
                    ? n.fileName.substring(n.fileName.lastIndexOf('.') + 1) : "";
            o.addProperty("fileType", ext);
            Store.Upload up = n.fileKey == null ? null : store.uploads.get(n.fileKey);
            if (up != null) o.addProperty("downloadUrl", up.downloadUrl);
        }
        o.addProperty("updated", StandInServer.date(n.updated));
        o.addProperty("created", StandInServer.date(n.created));
        return o;
    }

    /** model.Node as the given user sees it. */
    static JsonObject node(Store store, Store.Node n, String userId) {
        JsonArray ancestors = new JsonArray();
        for (String id : store.ancestorIds(n)) ancestors.add(id);
        JsonObject o = new JsonObject();
        o.addProperty("_id", n.id);
        o.addProperty("_parentId", n.parentId);
        o.addProperty("title", n.title);
        o.addProperty("type", n.type);
        o.addProperty("withChild", !store.childrenOf(n.workspaceId, n.id).isEmpty());
        o.addProperty("deletedAt", StandInServer.date(n.deletedAt));
        o.addProperty("archivedAt", StandInServer.date(n.archivedAt));
        o.addProperty("isPrivate", n.isPrivate);
        o.addProperty("isShared", n.isShared);
        o.addProperty("isFavorite", store.favouriteOf(userId, n.id) != null);
        o.addProperty("_ownerId", n.creatorId);
        o.add("_ancestorIds", ancestors);
        o.addProperty("_workspaceId", n.workspaceId);
        o.add("info", info(store, n));
        o.add("summary", summary(n));
        o.addProperty("pos", n.pos);
        o.addProperty("updated", StandInServer.date(n.updated));
        o.addProperty("created", StandInServer.date(n.created));
        return o;
    }

    /** model.RecentNode: the node with the user's footprint on it. */
    static JsonObject recent(Store store, Store.Footprint f) {
        Store.Node n = store.nodes.get(f.nodeId);
        JsonArray ancestors = new JsonArray();
        for (String id : store.ancestorIds(n)) ancestors.add(id);
        JsonObject fp = new JsonObject();
        fp.addProperty("_id", f.id);
        fp.addProperty("_userId", f.userId);
        fp.addProperty("_documentId", f.nodeId);
        fp.addProperty("_workspaceId", n.workspaceId);
        fp.addProperty("type", f.type);
        fp.addProperty("updated", StandInServer.date(f.updated));
        fp.addProperty("created", StandInServer.date(f.created));
        JsonObject o = new JsonObject();
        o.addProperty("_id", n.id);
        o.addProperty("title", n.title);
        o.addProperty("deletedAt", StandInServer.date(n.deletedAt));
        o.addProperty("archivedAt", StandInServer.date(n.archivedAt));
        o.addProperty("type", n.type);
        o.addProperty("_workspaceId", n.workspaceId);
        o.addProperty("_ownerId", n.creatorId);
        o.add("_ancestorIds", ancestors);
        o.addProperty("_parentId", n.parentId);
        o.addProperty("pos", String.valueOf(n.pos));
        o.add("summary", summary(n));
        o.add("footprint", fp);
        o.addProperty("updated", StandInServer.date(n.updated));
        o.addProperty("created", StandInServer.date(n.created));
        return o;
    }

    /** model.Favorite. */
    static JsonObject favourite(Store store, Store.Favourite f) {
        Store.Node n = store.nodes.get(f.nodeId);
        Store.Workspace w = store.workspaces.get(n.workspaceId);
        JsonObject o = new JsonObject();
        o.addProperty("_id", f.id);
        o.addProperty("_userId", f.userId);
        o.addProperty("_nodeId", n.id);
        o.addProperty("_workspaceId", w.id);
        o.addProperty("_organizationId", w.organizationId);
        o.addProperty("workspaceName", w.name);
        o.addProperty("title", n.title);
        o.addProperty("type", n.type);
        o.add("summary", summary(n));
        o.addProperty("updated", StandInServer.date(n.updated));
        o.addProperty("created", StandInServer.date(f.created));
        return o;
    }

    /** model.Notification. */
    static JsonObject notice(Store store, Store.Notice n) {
        JsonObject payload = new JsonObject();
        payload.addProperty("title", n.title);
        payload.addProperty("icon", n.icon);
        payload.addProperty("summary", n.summary);
        Store.User from = n.creatorId == null ? null : store.users.get(n.creatorId);
        if (from != null) {
            JsonObject c = new JsonObject();
            c.addProperty("_id", from.id);
            c.addProperty("name", from.name);
            c.addProperty("avatarUrl", from.avatarUrl);
            payload.add("creator", c);
            payload.addProperty("avatarUrl", from.avatarUrl);
        }
        JsonArray actions = new JsonArray();
        if (n.actionUrl != null) {
            JsonObject a = new JsonObject();
            a.addProperty("name", "open");
            a.addProperty("actionUrl", n.actionUrl);
            actions.add(a);
        }
        payload.add("actions", actions);
        JsonArray tags = new JsonArray();
        if (n.read) tags.add("read");
        JsonObject o = new JsonObject();
        o.addProperty("_id", n.id);
        o.addProperty("badgeType", "number");
        o.addProperty("badgeCount", n.read ? 0 : 1);
        o.addProperty("unreadActivityCount", n.read ? 0 : 1);
        o.add("tags", tags);
        o.addProperty("updateTime", StandInServer.date(n.updated));
        o.addProperty("createTime", StandInServer.date(n.created));
        o.addProperty("boundToObjectTime", StandInServer.date(n.created));
        o.add("payload", payload);
        return o;
    }
}
