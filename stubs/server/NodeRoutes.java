/*
 * Stand-in for the app's core API, nodes part, and for the storage API and the editor page:
 * creating documents and folders, moving, renaming, archiving (deleting) and visiting a node,
 * favouriting it, the caller's role on it and its ancestors, as the app's ThoughtsService
 * declares them; file upload (FileUploadApi) and download of what was uploaded; and the page that
 * the document screen loads from mobile/, a plain page of the document in place of the web
 * editor. All over the in-memory Store.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class NodeRoutes {

    /** Gap between the positions of neighbours, so that a node fits between any two for long. */
    private static final double POS_STEP = 65536;

    private final StandInServer server;
    private final Store store;

    private NodeRoutes(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(StandInServer s) {
        NodeRoutes r = new NodeRoutes(s);
        s.on("GET", "workspaces/{workspaceId}/nodes", true, r::list);
        s.on("GET", "workspaces/{workspaceId}/nodes/{nodeId}", true, r::get);
        s.on("POST", "workspaces/{workspaceId}/nodes:createDocument", true, r::createDocument);
        s.on("POST", "workspaces/{workspaceId}/nodes:createFolder", true, r::createFolder);
        s.on("PUT", "workspaces/{workspaceId}/nodes/{nodeId}:move", true, r::move);
        s.on("PUT", "workspaces/{workspaceId}/nodes/{nodeId}:archive", true, r::archive);
        s.on("PUT", "workspaces/{workspaceId}/nodes/{nodeId}:visit", true, r::visit);
        s.on("PUT", "workspaces/{workspaceId}/nodes/{nodeId}", true, r::update);
        s.on("POST", "workspaces/{workspaceId}/nodes/{nodeId}:favorite", true, r::favorite);
        s.on("DELETE", "workspaces/{workspaceId}/nodes/{nodeId}:favorite", true, r::unfavorite);
        s.on("GET", "workspaces/{workspaceId}/nodes/{nodeId}/members/role:getMine", true, r::roleMine);
        // the node's members: CollabRoutes
        s.on("GET", "workspaces/{workspaceId}/nodes/{nodeId}/ancestors", true, r::ancestors);
        // storage/ (its prefix dropped): upload signed with the user's storage token; download
        s.on("POST", "upload", false, r::upload);
        s.on("GET", "files/{fileKey}/{fileName}", false, r::download);
        // the editor page, signed with the access token in its query
        s.on("GET", "mobile", false, r::editorPage);
    }

    // ---- checks ----

    private static MockResponse notFound() {
        return StandInServer.error(404, "ResourceNotFound", "NotFound", "No such node");
    }

    private static MockResponse noPermission() {
        return StandInServer.error(403, "NoPermission", "NoPermission", "No permission");
    }

    private static MockResponse badParam(String message) {
        return StandInServer.error(400, "ParameterError", "ParamError", message);
    }

    private Store.Workspace workspaceOf(StandInServer.Call c) {
        Store.Workspace w = store.workspaces.get(c.param("workspaceId"));
        return w == null || w.isDeleted ? null : w;
    }

    /** A live node of the workspace, or null. */
    private Store.Node nodeOf(Store.Workspace w, String id) {
        Store.Node n = id == null ? null : store.nodes.get(id);
        if (n == null || w == null || !n.workspaceId.equals(w.id) || n.deletedAt != null
                || n.archivedAt != null) {
            return null;
        }
        return n;
    }

    private MockResponse refuse(StandInServer.Call c, Store.Workspace w, String atLeast) {
        return WorkspaceRoutes.refuse(store, c, w, atLeast);
    }

    private JsonObject view(Store.Node n, StandInServer.Call c) {
        return ContentRoutes.node(store, n, c.user.id);
    }

    // ---- positions ----

    private List<Store.Node> siblings(String workspaceId, String parentId, Store.Node except) {
        List<Store.Node> list = new ArrayList<>();
        for (Store.Node n : store.childrenOf(workspaceId, parentId)) {
            if (n != except && n.archivedAt == null) list.add(n);
        }
        return list;
    }

    /** Before the first sibling when prepending, else after the last. */
    private double endPos(List<Store.Node> siblings, boolean prepend) {
        if (siblings.isEmpty()) return POS_STEP;
        return prepend ? siblings.get(0).pos - POS_STEP : siblings.get(siblings.size() - 1).pos + POS_STEP;
    }

    // ---- nodes ----

    /** The children of _parentId (the root without one), in position order, as {result: [Node]}. */
    private MockResponse list(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_MEMBER);
        if (refused != null) return refused;
        String parentId = c.query("_parentId");
        if (parentId != null && !parentId.isEmpty()) {
            if (nodeOf(w, parentId) == null) return notFound();
        } else {
            parentId = null;
        }
        return StandInServer.ok(StandInServer.page(c, siblings(w.id, parentId, null), n -> view(n, c)));
    }

    /** The node, archived ones too (their archivedAt set). */
    private MockResponse get(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_MEMBER);
        if (refused != null) return refused;
        Store.Node n = store.nodes.get(c.param("nodeId"));
        if (n == null || !n.workspaceId.equals(w.id) || n.deletedAt != null) return notFound();
        return StandInServer.ok(view(n, c));
    }

    private MockResponse createDocument(StandInServer.Call c) {
        return create(c, Store.Node.DOCUMENT);
    }

    private MockResponse createFolder(StandInServer.Call c) {
        return create(c, Store.Node.FOLDER);
    }

    /**
     * CreateDocumentBody {title, _parentId, isPrepend} or CreateFolderBody {title, summary,
     * _parentId, isPrepend}; no parent puts it at the workspace's root. Documents may sit under a
     * folder or a document, folders only under a folder. Members create at the root, as the app's
     * workspace screen offers them; inside a folder it takes more than read-only, as its folder
     * screen offers.
     */
    private MockResponse create(StandInServer.Call c, String type) {
        Store.Workspace w = workspaceOf(c);
        String parentId = c.str("_parentId");
        boolean atRoot = parentId == null || parentId.isEmpty();
        MockResponse refused = refuse(c, w, atRoot ? Store.ROLE_MEMBER : Store.ROLE_ADMIN);
        if (refused != null) return refused;
        String title = c.str("title");
        if (title == null || title.trim().isEmpty()) return badParam("Title is required");
        if (!atRoot) {
            Store.Node parent = nodeOf(w, parentId);
            if (parent == null) return notFound();
            if (Store.Node.FILE.equals(parent.type)
                    || (Store.Node.FOLDER.equals(type) && !Store.Node.FOLDER.equals(parent.type))) {
                return StandInServer.error(400, "NodeTypeError", "NodeTypeError", "Cannot be placed there");
            }
        } else {
            parentId = null;
        }
        double pos = endPos(siblings(w.id, parentId, null), "true".equals(c.str("isPrepend")));
        Store.Node n = store.addNode(w, parentId, type, title.trim(), c.user);
        n.pos = pos;
        String summary = c.str("summary");
        if (summary != null) n.summary = summary;
        return StandInServer.ok(view(n, c));
    }

    /**
     * MoveNodeBody {_parentId, _nextId, _destWorkspaceId}: into the parent (null for the root),
     * before the sibling _nextId, or last without one. Not into itself or below itself.
     */
    private MockResponse move(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_ADMIN);
        if (refused != null) return refused;
        Store.Node n = nodeOf(w, c.param("nodeId"));
        if (n == null) return notFound();
        String dest = c.str("_destWorkspaceId");
        if (dest != null && !dest.isEmpty() && !dest.equals(w.id)) {
            return badParam("Moving to another workspace is not supported");
        }
        String parentId = c.str("_parentId");
        if (parentId == null || parentId.isEmpty()) {
            parentId = null;
        } else {
            Store.Node parent = nodeOf(w, parentId);
            if (parent == null) return notFound();
            if (parent == n || store.ancestorIds(parent).contains(n.id) || Store.Node.FILE.equals(parent.type)) {
                return StandInServer.error(400, "NodeTypeError", "NodeTypeError", "Cannot be placed there");
            }
        }
        List<Store.Node> siblings = siblings(w.id, parentId, n);
        String nextId = c.str("_nextId");
        double pos;
        if (nextId == null || nextId.isEmpty()) {
            pos = endPos(siblings, false);
        } else {
            int i = siblings.indexOf(nodeOf(w, nextId));
            if (i < 0) return badParam("_nextId is not a child of _parentId");
            pos = i == 0 ? siblings.get(0).pos - POS_STEP : (siblings.get(i - 1).pos + siblings.get(i).pos) / 2;
        }
        n.parentId = parentId;
        n.pos = pos;
        n.updated = new Date();
        return StandInServer.ok(view(n, c));
    }

    /** Into the recycle bin, with everything below it. Needs full access. */
    private MockResponse archive(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_OWNER);
        if (refused != null) return refused;
        Store.Node n = nodeOf(w, c.param("nodeId"));
        if (n == null) return notFound();
        Date now = new Date();
        for (Store.Node o : store.nodes.values()) {
            if (o == n || (o.workspaceId.equals(w.id) && store.ancestorIds(o).contains(n.id))) {
                if (o.archivedAt == null) o.archivedAt = now;
            }
        }
        return StandInServer.noContent();
    }

    /** The caller read the node: a footprint for their recent reads. */
    private MockResponse visit(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_MEMBER);
        if (refused != null) return refused;
        Store.Node n = nodeOf(w, c.param("nodeId"));
        if (n == null) return notFound();
        store.footprint(c.user.id, n, Store.Footprint.READ);
        return StandInServer.noContent();
    }

    /** Form fields title and summary (the editor page saves a title the same way). */
    private MockResponse update(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_ADMIN);
        if (refused != null) return refused;
        Store.Node n = nodeOf(w, c.param("nodeId"));
        if (n == null) return notFound();
        String title = c.str("title");
        String summary = c.str("summary");
        if (title == null && summary == null) {
            return StandInServer.error(400, "AllParamsAreUndefined", "ParamError", "Nothing to change");
        }
        if (title != null) {
            if (title.trim().isEmpty()) return badParam("Title is required");
            n.title = title.trim();
        }
        if (summary != null) n.summary = summary;
        n.updated = new Date();
        store.footprint(c.user.id, n, Store.Footprint.WRITE);
        return StandInServer.ok(view(n, c));
    }

    private MockResponse favorite(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_MEMBER);
        if (refused != null) return refused;
        Store.Node n = nodeOf(w, c.param("nodeId"));
        if (n == null) return notFound();
        if (store.favouriteOf(c.user.id, n.id) != null) {
            return StandInServer.error(400, "NodeIsFavorite", "NodeIsFavorite", "Already a favourite");
        }
        Store.Favourite f = new Store.Favourite();
        f.id = store.newId();
        f.userId = c.user.id;
        f.nodeId = n.id;
        f.created = new Date();
        store.favourites.add(f);
        return StandInServer.ok(view(n, c));
    }

    private MockResponse unfavorite(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_MEMBER);
        if (refused != null) return refused;
        Store.Node n = nodeOf(w, c.param("nodeId"));
        if (n == null) return notFound();
        Store.Favourite f = store.favouriteOf(c.user.id, n.id);
        if (f == null) {
            return StandInServer.error(400, "NodeIsNotFavorite", "NodeIsNotFavorite", "Not a favourite");
        }
        store.favourites.remove(f);
        return StandInServer.ok(view(n, c));
    }

    /** RoleMine {_id}: the caller's role on the node. */
    private MockResponse roleMine(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_MEMBER);
        if (refused != null) return refused;
        if (nodeOf(w, c.param("nodeId")) == null) return notFound();
        JsonObject o = new JsonObject();
        o.addProperty("_id", store.roleOf(w, c.user.id));
        return StandInServer.ok(o);
    }

    /** The node's ancestors from the root down, as {result: [Node]}. */
    private MockResponse ancestors(StandInServer.Call c) {
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_MEMBER);
        if (refused != null) return refused;
        Store.Node n = nodeOf(w, c.param("nodeId"));
        if (n == null) return notFound();
        JsonArray result = new JsonArray();
        for (String id : store.ancestorIds(n)) result.add(view(store.nodes.get(id), c));
        JsonObject o = new JsonObject();
        o.add("result", result);
        return StandInServer.ok(o);
    }

    // ---- storage ----

    private Store.User storageUser(String authorization) {
        if (authorization == null) return null;
        for (Store.User u : store.users.values()) {
            if (authorization.trim().equals(u.storageAuth)) return u;
        }
        return null;
    }

    /**
     * Multipart form: size, type and the file part; answers FileUploadResponse. The file is kept
     * under a new key and served back from files/KEY/NAME.
     */
    private MockResponse upload(StandInServer.Call c) {
        Store.User u = storageUser(c.request.getHeader("Authorization"));
        if (u == null) return StandInServer.error(401, "Unauthorized", "InvalidAccessToken", "Invalid storage token");
        String type = c.request.getHeader("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return badParam("Multipart body expected");
        String boundary = type.substring(b + "boundary=".length()).replace("\"", "");
        byte[] body = c.request.getBody().clone().readByteArray();
        Part file = null;
        String mime = null;
        for (Part p : parts(body, boundary)) {
            if ("file".equals(p.name) && p.fileName != null) file = p;
            if ("type".equals(p.name)) mime = new String(p.content, StandardCharsets.UTF_8);
        }
        if (file == null || file.fileName.isEmpty()) return badParam("No file");
        if (mime == null || mime.isEmpty()) mime = file.contentType == null ? "application/octet-stream" : file.contentType;
        HttpUrl root = c.url.newBuilder().encodedPath("/").query(null).build();
        Store.Upload up = store.addUpload(u, file.fileName, mime, file.content, root + "storage/");
        boolean image = mime.startsWith("image/");
        String ext = file.fileName.contains(".") ? file.fileName.substring(file.fileName.lastIndexOf('.') + 1) : "";
        JsonObject o = new JsonObject();
        o.addProperty("downloadUrl", up.downloadUrl);
        o.addProperty("fileCategory", image ? "image" : "file");
        o.addProperty("fileKey", up.key);
        o.addProperty("fileName", up.fileName);
        o.addProperty("fileType", ext);
        o.addProperty("thumbnailUrl", image ? up.downloadUrl : "");
        o.addProperty("previewUrl", up.downloadUrl);
        o.addProperty("source", "storage");
        o.addProperty("fileSize", up.bytes.length);
        return StandInServer.ok(o);
    }

    private MockResponse download(StandInServer.Call c) {
        Store.Upload up = store.uploads.get(c.param("fileKey"));
        if (up == null || !up.fileName.equals(c.param("fileName"))) {
            return StandInServer.error(404, "AssetNotFound", "NotFound", "No such file");
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", up.mimeType)
                .setBody(new Buffer().write(up.bytes));
    }

    private static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] content;
    }

    /** The parts of a multipart body. */
    private static List<Part> parts(byte[] body, String boundary) {
        List<Part> list = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headersEnd < 0 || next < 0) break;
            Part p = new Part();
            for (String line : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attribute(line, "name");
                    p.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2; // CRLF before the next delimiter
            p.content = java.util.Arrays.copyOfRange(body, contentStart, Math.max(contentStart, contentEnd));
            list.add(p);
            at = next;
        }
        return list;
    }

    private static String attribute(String header, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- the editor page ----

    /**
     * mobile/?boundId=WORKSPACE&resourceId=NODE&access_token=TOKEN&...: a plain page with the
     * document's title and text, for a reader of the node. The web editor's part (its bridge
     * calls) is not played here.
     */
    private MockResponse editorPage(StandInServer.Call c) {
        c.user = server.userOf(c.query("access_token"));
        if (c.user == null) c.user = server.userOf(c.request.getHeader("Authorization"));
        if (c.user == null) return html(401, "Sign in first");
        c.params.put("workspaceId", Objects.toString(c.query("boundId"), ""));
        Store.Workspace w = workspaceOf(c);
        MockResponse refused = refuse(c, w, Store.ROLE_MEMBER);
        if (refused != null) return refused;
        Store.Node n = nodeOf(w, c.query("resourceId"));
        if (n == null || !Store.Node.DOCUMENT.equals(n.type)) return html(404, "No such document");
        return html(200, "<h1>" + escape(n.title) + "</h1><div>" + escape(n.content) + "</div>");
    }

    private static MockResponse html(int status, String body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>");
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
