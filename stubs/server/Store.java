/*
 * Stand-in for the app's servers (account, core API, notifications, upload, push): the in-memory
 * state of StandInServer. Nothing is written to disk; a new server starts from the seed below.
 */
package server;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    /** The account that a fresh server knows (see seed()). */
    public static final String DEMO_EMAIL = "demo@example.com";
    public static final String DEMO_PHONE = "+86-13800000000";
    public static final String DEMO_USERNAME = "demo";
    public static final String DEMO_PASSWORD = "demo1234";

    public static class User {
        public String id;
        public String name;
        public String email;
        public String phone;
        public String username;
        public String password;
        public String avatarUrl = "";
        public String lang = "zh";
        public String region = "cn";
        public String socketToken;
        public String storageAuth;
        public Date created;
        /** push device tokens the user's devices registered (users/deviceToken) */
        public final java.util.Set<String> deviceTokens = new java.util.LinkedHashSet<>();
        /**
         * What the account server asks at this user's next sign-in instead of signing in: an
         * abnormalLogin value ("highRisk", "email") or the name of a flag of the sign-in answer
         * ("isForceResetedPwd", "isOrgDefaultPwd", "hasGoogleTwoFactor", "needBindPhone"); null for
         * nothing. The step that settles it clears it.
         */
        public String signInCheck;
    }

    public static class Org {
        public String id;
        public String name;
        public String description = "";
        public String logo = "";
        public String creatorId;
        public Date created;
        public Date updated;
        public Date expired;
        public final List<Member> members = new ArrayList<>();
        /** false until the organisation is set up; the app does not enter one that is not */
        public boolean initialized = true;
        /** the plan: "trial", "paid" or "free", and its pay type (e.g. "org:2") */
        public String planStatus = "trial";
        public String payType = "";
    }

    public static class Member {
        public String id;
        public String userId;
        /** 2 owner, 1 admin, 0 member */
        public int role;
        public boolean isDisabled;
    }

    public static class Captcha {
        public final List<String> values = new ArrayList<>();
        public String answer;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Org> orgs = new LinkedHashMap<>();
    /** access token -> user id */
    public final Map<String, String> tokens = new HashMap<>();
    /** verify token handed out by a code check -> phone */
    public final Map<String, String> verifyTokens = new HashMap<>();
    /** third-party account ("wechat:<code>", "dingtalk:<code>") -> id of the user it is bound to */
    public final Map<String, String> thirdAccounts = new HashMap<>();
    /** addresses invited by email that have no activated account yet */
    public final java.util.Set<String> invitedEmails = new java.util.LinkedHashSet<>();
    /** captcha uid -> its values and the one that answers it */
    public final Map<String, Captcha> captchas = new HashMap<>();
    /** the app's download host: file name -> content (the version file, the update package) */
    public final Map<String, byte[]> downloads = new HashMap<>();

    /** Shared by every server in the process, so that no two servers hand out the same id. */
    private static long nextId = 0x5f0000000000L;

    public String newId() {
        synchronized (Store.class) {
            return String.format("%024x", nextId++);
        }
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public User addUser(String name, String email, String phone, String username, String password) {
        User u = new User();
        u.id = newId();
        u.name = name;
        u.email = email;
        u.phone = phone;
        u.username = username;
        u.password = password;
        u.socketToken = newToken();
        u.storageAuth = newToken();
        u.created = new Date();
        users.put(u.id, u);
        return u;
    }

    public Org addOrg(String name, User creator) {
        Org o = new Org();
        o.id = newId();
        o.name = name;
        o.creatorId = creator.id;
        o.created = new Date();
        o.updated = o.created;
        o.expired = new Date(o.created.getTime() + 365L * 24 * 3600 * 1000);
        orgs.put(o.id, o);
        addMember(o, creator, 2);
        return o;
    }

    public Member addMember(Org org, User user, int role) {
        Member m = new Member();
        m.id = newId();
        m.userId = user.id;
        m.role = role;
        org.members.add(m);
        return m;
    }

    public Member memberOf(Org org, String userId) {
        for (Member m : org.members) {
            if (m.userId.equals(userId)) return m;
        }
        return null;
    }

    public List<Org> orgsOf(String userId) {
        List<Org> list = new ArrayList<>();
        for (Org o : orgs.values()) {
            if (memberOf(o, userId) != null) list.add(o);
        }
        return list;
    }

    // ---- content: workspaces, nodes, favourites, footprints, notifications (JSON views below) ----

    /** A workspace of an organisation; JSON as the app's model.Workspace. */
    public static class Workspace {
        public String id;
        public String organizationId;
        public String name;
        public String description = "";
        public String logo = "";
        public String ownerId;
        public boolean isPublic;
        public boolean isDeleted;
        public boolean isRecycled;
        public boolean disableShare;
        public boolean disableMove;
        public boolean disableOutput;
        public Date created;
        public Date updated;
        /** ids of the users who starred it */
        public final java.util.Set<String> starredBy = new java.util.LinkedHashSet<>();
        /** ids of the users who are its members (the owner among them) */
        public final java.util.Set<String> memberIds = new java.util.LinkedHashSet<>();
    }

    /** A document, folder or file in a workspace; JSON as the app's model.Node. */
    public static class Node {
        public static final String DOCUMENT = "document";
        public static final String FOLDER = "folder";
        public static final String FILE = "file";

        public String id;
        public String workspaceId;
        /** null at the workspace's root */
        public String parentId;
        public String type;
        public String title;
        public String content = "";
        public String summary = "";
        public String creatorId;
        public double pos;
        public boolean isPrivate;
        public boolean isShared;
        public Date created;
        public Date updated;
        public Date deletedAt;
        public Date archivedAt;
        /** files: name, MIME type, size, storage key */
        public String fileName;
        public String mimeType;
        public long fileSize;
        public String fileKey;
    }

    /** A node a user marked as favourite; JSON as the app's model.Favorite. */
    public static class Favourite {
        public String id;
        public String userId;
        public String nodeId;
        public Date created;
    }

    /** A user's last read or write of a node (a footprint); JSON as model.RecentNode/FootPrintModel. */
    public static class Footprint {
        public static final String READ = "read";
        public static final String WRITE = "write";

        public String id;
        public String userId;
        public String nodeId;
        public String type;
        public Date created;
        public Date updated;
    }

    /** One notification to a user under a notification app; JSON as model.Notification. */
    public static class Notice {
        public String id;
        public String userId;
        public String appId;
        public String title;
        public String summary = "";
        /** folder, doc, file, info (or thoughts-*) */
        public String icon;
        public String creatorId;
        public String actionUrl;
        public boolean read;
        public Date created;
        public Date updated;
    }

    /** One app of the notification service; JSON as model.NotificationApp. */
    public static class NoticeApp {
        public String id;
        public String name;
    }

    public final Map<String, Workspace> workspaces = new LinkedHashMap<>();
    public final Map<String, Node> nodes = new LinkedHashMap<>();
    public final List<Favourite> favourites = new ArrayList<>();
    public final List<Footprint> footprints = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final Map<String, NoticeApp> noticeApps = new LinkedHashMap<>();

    public Workspace addWorkspace(Org org, User owner, String name, boolean isPublic) {
        Workspace w = new Workspace();
        w.id = newId();
        w.organizationId = org.id;
        w.name = name;
        w.ownerId = owner.id;
        w.isPublic = isPublic;
        w.created = new Date();
        w.updated = w.created;
        w.memberIds.add(owner.id);
        workspaces.put(w.id, w);
        return w;
    }

    /** Workspaces of the organisation that the user may see: public ones and those they (or a team of theirs) belong to. */
    public List<Workspace> workspacesOf(String orgId, String userId, boolean mineOnly) {
        List<Workspace> list = new ArrayList<>();
        for (Workspace w : workspaces.values()) {
            if (!w.organizationId.equals(orgId) || w.isDeleted) continue;
            if (roleIn(w, userId) != null || (!mineOnly && w.isPublic)) list.add(w);
        }
        return list;
    }

    public Node addNode(Workspace ws, String parentId, String type, String title, User creator) {
        Node n = new Node();
        n.id = newId();
        n.workspaceId = ws.id;
        n.parentId = parentId;
        n.type = type;
        n.title = title;
        n.creatorId = creator.id;
        n.created = new Date();
        n.updated = n.created;
        int siblings = 0;
        for (Node o : nodes.values()) {
            if (o.workspaceId.equals(ws.id) && java.util.Objects.equals(o.parentId, parentId)) siblings++;
        }
        n.pos = siblings + 1;
        nodes.put(n.id, n);
        footprint(creator.id, n, Footprint.WRITE);
        ws.updated = n.created;
        notifyMembers(ws, n, creator);
        return n;
    }

    /**
     * Tells the workspace's other members (through the "thoughts" notification app) that the
     * creator added the node; the action opens it (thoughts://workspaces/<ws>/docs|folders|files/<id>).
     */
    void notifyMembers(Workspace ws, Node n, User creator) {
        NoticeApp app = null;
        for (NoticeApp a : noticeApps.values()) if ("thoughts".equals(a.name)) app = a;
        if (app == null) return;
        String kind = Node.DOCUMENT.equals(n.type) ? "docs" : Node.FOLDER.equals(n.type) ? "folders" : "files";
        String icon = Node.DOCUMENT.equals(n.type) ? "doc" : n.type;
        for (User u : users.values()) {
            if (u.id.equals(creator.id) || roleIn(ws, u.id) == null) continue;
            notify(u, app, icon, n.title, creator.name + " created it in " + ws.name, creator,
                    "thoughts://workspaces/" + ws.id + "/" + kind + "/" + n.id);
        }
    }

    /** The node's children, in position order (deleted ones left out). */
    public List<Node> childrenOf(String workspaceId, String parentId) {
        List<Node> list = new ArrayList<>();
        for (Node n : nodes.values()) {
            if (n.workspaceId.equals(workspaceId) && java.util.Objects.equals(n.parentId, parentId)
                    && n.deletedAt == null && n.archivedAt == null) list.add(n);
        }
        list.sort((a, b) -> Double.compare(a.pos, b.pos));
        return list;
    }

    /** Ids from the root down to the node's parent. */
    public List<String> ancestorIds(Node n) {
        List<String> ids = new ArrayList<>();
        for (Node p = n.parentId == null ? null : nodes.get(n.parentId); p != null;
             p = p.parentId == null ? null : nodes.get(p.parentId)) {
            ids.add(0, p.id);
        }
        return ids;
    }

    public Favourite favouriteOf(String userId, String nodeId) {
        for (Favourite f : favourites) {
            if (f.userId.equals(userId) && f.nodeId.equals(nodeId)) return f;
        }
        return null;
    }

    /** Records (or refreshes) the user's read or write of the node. */
    public Footprint footprint(String userId, Node n, String type) {
        Date now = new Date();
        for (Footprint f : footprints) {
            if (f.userId.equals(userId) && f.nodeId.equals(n.id) && f.type.equals(type)) {
                f.updated = now;
                return f;
            }
        }
        Footprint f = new Footprint();
        f.id = newId();
        f.userId = userId;
        f.nodeId = n.id;
        f.type = type;
        f.created = now;
        f.updated = now;
        footprints.add(f);
        return f;
    }

    public NoticeApp addNoticeApp(String name) {
        NoticeApp a = new NoticeApp();
        a.id = newId();
        a.name = name;
        noticeApps.put(a.id, a);
        return a;
    }

    public Notice notify(User to, NoticeApp app, String icon, String title, String summary, User from) {
        return notify(to, app, icon, title, summary, from, null);
    }

    /** A notice whose action opens the link; the user's push sessions hear of it. */
    public Notice notify(User to, NoticeApp app, String icon, String title, String summary, User from,
                         String actionUrl) {
        Notice n = new Notice();
        n.actionUrl = actionUrl;
        n.id = newId();
        n.userId = to.id;
        n.appId = app.id;
        n.icon = icon;
        n.title = title;
        n.summary = summary;
        n.creatorId = from == null ? null : from.id;
        n.created = new Date();
        n.updated = n.created;
        notices.add(n);
        noticeAdded(n);
        return n;
    }

    // ---- uploads (NodeRoutes): what the storage API was sent, served back by its key ----

    /** One uploaded file: its bytes, as sent, under a key of its own. */
    public static class Upload {
        public String key;
        public String fileName;
        public String mimeType;
        public byte[] bytes;
        public String userId;
        /** where the storage API serves it back */
        public String downloadUrl;
        public Date created;
    }

    /** file key -> upload */
    public final Map<String, Upload> uploads = new LinkedHashMap<>();

    public Upload addUpload(User by, String fileName, String mimeType, byte[] bytes, String storageRoot) {
        Upload u = new Upload();
        u.key = newId();
        u.fileName = fileName;
        u.mimeType = mimeType;
        u.bytes = bytes;
        u.userId = by.id;
        u.downloadUrl = storageRoot + "files/" + u.key + "/" + okhttp3.HttpUrl.parse("http://x/").newBuilder()
                .addPathSegment(fileName).build().encodedPath().substring(1);
        u.created = new Date();
        uploads.put(u.key, u);
        return u;
    }

    /** A file node in the workspace made of an upload (as the web makes one after uploading). */
    public Node addFileNode(Workspace ws, String parentId, Upload upload, User creator) {
        Node n = addNode(ws, parentId, Node.FILE, upload.fileName, creator);
        n.fileName = upload.fileName;
        n.mimeType = upload.mimeType;
        n.fileSize = upload.bytes.length;
        n.fileKey = upload.key;
        return n;
    }

    /** Phones compare by their digits after the country code: "+86-138..." equals "138...". */
    static String phoneKey(String phone) {
        if (phone == null) return "";
        String p = phone.contains("-") ? phone.substring(phone.lastIndexOf('-') + 1) : phone;
        return p.replaceAll("[^0-9]", "");
    }

    public User findByPhone(String phone) {
        String key = phoneKey(phone);
        if (key.isEmpty()) return null;
        for (User u : users.values()) {
            if (key.equals(phoneKey(u.phone))) return u;
        }
        return null;
    }

    public User findByEmail(String email) {
        if (email == null || email.isEmpty()) return null;
        for (User u : users.values()) {
            if (email.equalsIgnoreCase(u.email)) return u;
        }
        return null;
    }

    public User findByUsername(String username) {
        if (username == null || username.isEmpty()) return null;
        for (User u : users.values()) {
            if (username.equals(u.username)) return u;
        }
        return null;
    }

    public String issueToken(User u) {
        String token = newToken();
        tokens.put(token, u.id);
        return token;
    }

    // ---- workspace members and roles, organisation teams (WorkspaceRoutes) ----

    /** Workspace role ids as the app's MemberUtils reads them. */
    public static final String ROLE_OWNER = "000000000000000000010000";
    public static final String ROLE_ADMIN = "000000000000000000001000";
    public static final String ROLE_MEMBER = "000000000000000000000100";

    /** A team of an organisation; JSON as the app's model.Team. */
    public static class Team {
        public String id;
        public String organizationId;
        public String name;
        public final java.util.Set<String> userIds = new java.util.LinkedHashSet<>();
    }

    /** A user or a team bound to a workspace with a role; JSON as the app's model.WorkspaceMember. */
    public static class WorkspaceMember {
        public String id;
        public String workspaceId;
        /** one of userId and teamId is set */
        public String userId;
        public String teamId;
        public String roleId;
        public Date created;
        public Date updated;
    }

    public final Map<String, Team> teams = new LinkedHashMap<>();
    public final List<WorkspaceMember> workspaceMembers = new ArrayList<>();

    public Team addTeam(Org org, String name, User... users) {
        Team t = new Team();
        t.id = newId();
        t.organizationId = org.id;
        t.name = name;
        for (User u : users) t.userIds.add(u.id);
        teams.put(t.id, t);
        return t;
    }

    /**
     * The workspace's members. Workspace.memberIds holds its users; one without a record (the
     * owner of a new workspace) gets one here, the owner with the owner role.
     */
    public List<WorkspaceMember> membersOf(Workspace w) {
        for (String userId : w.memberIds) {
            if (workspaceMember(w, userId, null) == null) {
                addWorkspaceMember(w, userId, null, userId.equals(w.ownerId) ? ROLE_OWNER : ROLE_MEMBER);
            }
        }
        List<WorkspaceMember> list = new ArrayList<>();
        for (WorkspaceMember m : workspaceMembers) {
            if (m.workspaceId.equals(w.id)) list.add(m);
        }
        return list;
    }

    public WorkspaceMember workspaceMember(Workspace w, String userId, String teamId) {
        for (WorkspaceMember m : workspaceMembers) {
            if (m.workspaceId.equals(w.id) && java.util.Objects.equals(m.userId, userId)
                    && java.util.Objects.equals(m.teamId, teamId)) return m;
        }
        return null;
    }

    public WorkspaceMember addWorkspaceMember(Workspace w, String userId, String teamId, String roleId) {
        WorkspaceMember m = new WorkspaceMember();
        m.id = newId();
        m.workspaceId = w.id;
        m.userId = userId;
        m.teamId = teamId;
        m.roleId = roleId;
        m.created = new Date();
        m.updated = m.created;
        workspaceMembers.add(m);
        if (userId != null) w.memberIds.add(userId);
        return m;
    }

    public void removeWorkspaceMember(Workspace w, WorkspaceMember m) {
        workspaceMembers.remove(m);
        if (m.userId != null) w.memberIds.remove(m.userId);
    }

    /** The user's role in the workspace: their own, else the highest of their teams'; null if none. */
    public String roleIn(Workspace w, String userId) {
        String role = null;
        for (WorkspaceMember m : membersOf(w)) {
            Team t = m.teamId == null ? null : teams.get(m.teamId);
            if (userId.equals(m.userId)) return m.roleId;
            if (t != null && t.userIds.contains(userId) && (role == null || m.roleId.compareTo(role) > 0)) {
                role = m.roleId;
            }
        }
        return role;
    }

    /** The user's role in the workspace; a public workspace's organisation members read it as members. */
    public String roleOf(Workspace w, String userId) {
        String role = roleIn(w, userId);
        Org org = orgs.get(w.organizationId);
        if (role == null && w.isPublic && org != null && memberOf(org, userId) != null) {
            role = ROLE_MEMBER;
        }
        return role;
    }

    // ---- collaboration: node members, share links, discussions, the push (CollabRoutes, PushRoutes) ----

    /** Node role ids as the app's NodeMember/RoleUtils read them. */
    public static final String NODE_FULL_ACCESS = "000000000000000000010000";
    public static final String NODE_EDITABLE = "000000000000000000001000";
    public static final String NODE_READ_ONLY = "000000000000000000000100";
    public static final String NODE_NO_ACCESS = "000000000000000000000000";

    /**
     * A user, team or the workspace bound to a node with a role; the node's descendants inherit it.
     * JSON as the app's model.NodeMember.
     */
    public static class NodeMember {
        public String id;
        public String nodeId;
        public String workspaceId;
        /** "user", "team" or "workspace" */
        public String boundType;
        public String boundId;
        public String roleId;
        public Date created;
        public Date updated;
    }

    /** A discussion on a document and its comments; JSON as the app's model.Discussion. */
    public static class Discussion {
        public String id;
        public String workspaceId;
        public String nodeId;
        public String creatorId;
        public String subjectAbbr = "";
        public boolean isArchived;
        public Date created;
        public Date updated;
        public final List<Comment> comments = new ArrayList<>();
    }

    /** One comment of a discussion; JSON as model.Discussion.Comment. */
    public static class Comment {
        public String id;
        public String discussionId;
        public String creatorId;
        public String content;
        /** the sender's own id of the comment, handed back as sent */
        public String localId;
        public boolean isRecalled;
        public final List<String> mentionedUserIds = new ArrayList<>();
        public final List<String> mentionedTeamIds = new ArrayList<>();
        public Date created;
        public Date updated;
    }

    /**
     * One open push connection (engine.io session) of a user, and what it subscribed to:
     * "user", "badgeCount", "app:<appId>", "discussion:<id>". out sends a published message.
     */
    public static class PushSession {
        public String sid;
        public String userId;
        public final java.util.Set<String> targets = java.util.concurrent.ConcurrentHashMap.newKeySet();
        public java.util.function.Consumer<com.google.gson.JsonObject> out;
    }

    public final List<NodeMember> nodeMembers = new ArrayList<>();
    /** node id -> id of its share link, once it was shared */
    public final Map<String, String> shareIds = new HashMap<>();
    public final Map<String, Discussion> discussions = new LinkedHashMap<>();
    /** sid -> session; read and written from the websocket threads too */
    public final Map<String, PushSession> pushSessions = new java.util.concurrent.ConcurrentHashMap<>();

    public NodeMember addNodeMember(Node n, String boundType, String boundId, String roleId) {
        NodeMember m = new NodeMember();
        m.id = newId();
        m.nodeId = n.id;
        m.workspaceId = n.workspaceId;
        m.boundType = boundType;
        m.boundId = boundId;
        m.roleId = roleId;
        m.created = new Date();
        m.updated = m.created;
        nodeMembers.add(m);
        return m;
    }

    /** The records bound to the node itself. */
    public List<NodeMember> nodeMembersOf(String nodeId) {
        List<NodeMember> list = new ArrayList<>();
        for (NodeMember m : nodeMembers) if (m.nodeId.equals(nodeId)) list.add(m);
        return list;
    }

    public Discussion addDiscussion(Node n, User creator, String subject) {
        Discussion d = new Discussion();
        d.id = newId();
        d.workspaceId = n.workspaceId;
        d.nodeId = n.id;
        d.creatorId = creator.id;
        d.subjectAbbr = subject;
        d.created = new Date();
        d.updated = d.created;
        discussions.put(d.id, d);
        return d;
    }

    public Comment addComment(Discussion d, User creator, String content, String localId) {
        Comment c = new Comment();
        c.id = newId();
        c.discussionId = d.id;
        c.creatorId = creator.id;
        c.content = content;
        c.localId = localId;
        c.created = new Date();
        c.updated = c.created;
        d.comments.add(c);
        d.updated = c.created;
        return c;
    }

    /** The "thoughts" app of the notification service, or null. */
    public NoticeApp thoughtsApp() {
        for (NoticeApp a : noticeApps.values()) if ("thoughts".equals(a.name)) return a;
        return null;
    }

    /**
     * Sends the data (a JSON text, as the app's parsers read PushMessage.data) to every session of
     * the user (any user when null) that subscribed to the target.
     */
    public void publish(String userId, String target, String appId, String data) {
        com.google.gson.JsonObject param = new com.google.gson.JsonObject();
        param.addProperty("appid", appId);
        param.addProperty("collapsekey", target);
        param.addProperty("data", data);
        for (PushSession s : pushSessions.values()) {
            if ((userId == null || userId.equals(s.userId)) && s.targets.contains(target) && s.out != null) {
                s.out.accept(param);
            }
        }
    }

    /** A new notice: its user's sessions hear of it ("app:<appId>") and of their unread count ("badgeCount"). */
    void noticeAdded(Notice n) {
        com.google.gson.JsonObject d = new com.google.gson.JsonObject();
        d.add("notification", ContentRoutes.notice(this, n));
        com.google.gson.JsonObject change = new com.google.gson.JsonObject();
        change.addProperty("e", "notification.change");
        change.add("d", d);
        publish(n.userId, "app:" + n.appId, n.appId, change.toString());

        int unread = 0;
        for (Notice o : notices) if (o.userId.equals(n.userId) && o.appId.equals(n.appId) && !o.read) unread++;
        com.google.gson.JsonObject count = new com.google.gson.JsonObject();
        count.addProperty("unreadActivityCount", unread);
        count.addProperty("badgeCount", unread);
        com.google.gson.JsonObject apps = new com.google.gson.JsonObject();
        apps.add(n.appId, count);
        com.google.gson.JsonObject total = new com.google.gson.JsonObject();
        total.add("apps", apps);
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.add("totalBadgeResult", total);
        com.google.gson.JsonObject badge = new com.google.gson.JsonObject();
        badge.addProperty("e", "badgeCount");
        badge.add("d", body);
        publish(n.userId, "badgeCount", n.appId, badge.toString());
    }

    /** One known account with one organisation. */
    void seed() {
        User demo = addUser("Demo", DEMO_EMAIL, DEMO_PHONE, DEMO_USERNAME, DEMO_PASSWORD);
        addOrg("Demo Team", demo);
        addNoticeApp("thoughts");
    }
}
