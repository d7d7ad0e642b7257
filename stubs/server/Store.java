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
    }

    public static class Org {
        public String id;
        public String name;
        public String description = "";
        public String logo = "";
        public String creatorId;
        public int desiredMemberCount;
        public Date created;
        public Date updated;
        public Date expired;
        public final List<Member> members = new ArrayList<>();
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
    /** captcha uid -> its values and the one that answers it */
    public final Map<String, Captcha> captchas = new HashMap<>();

    private long nextId = 0x5f0000000000L;

    public synchronized String newId() {
        return String.format("%024x", nextId++);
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

    public Org addOrg(String name, int desiredMemberCount, User creator) {
        Org o = new Org();
        o.id = newId();
        o.name = name;
        o.desiredMemberCount = desiredMemberCount;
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

    /** One known account with one organisation. */
    void seed() {
        User demo = addUser("Demo", DEMO_EMAIL, DEMO_PHONE, DEMO_USERNAME, DEMO_PASSWORD);
        addOrg("Demo Team", 10, demo);
    }
}
