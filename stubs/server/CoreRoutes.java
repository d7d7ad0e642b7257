/*
 * Stand-in for the app's core API, users and organisations part: the current user and the push
 * device tokens it registers, the user's organisations with their plans, creating one, its licence
 * and its members, as the app's ThoughtsApi and the account client's TbApi declare them, over the
 * in-memory Store.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

final class CoreRoutes {

    private final Store store;

    private CoreRoutes(StandInServer server) {
        this.store = server.store;
    }

    static void register(StandInServer s) {
        CoreRoutes r = new CoreRoutes(s);
        s.on("GET", "users/me", true, c -> StandInServer.ok(userMe(c.user)));
        s.on("POST", "users/deviceToken", true, c -> r.deviceToken(c, true));
        s.on("DELETE", "users/deviceToken", true, c -> r.deviceToken(c, false));
        // core API (thoughts model)
        s.on("GET", "organizations:listMine", true, c -> StandInServer.ok(
                StandInServer.page(c, r.store.orgsOf(c.user.id), r::org)));
        s.on("GET", "organizations/{organizationId}", true, r::getOrganization);
        s.on("GET", "organizations/{organizationId}/license", true, r::license);
        s.on("GET", "organizations/{organizationId}/members:search", true, r::searchMembers);
        // account client's TbApi (account model)
        s.on("GET", "organizations", true, r::listForAccount);
        s.on("POST", "organizations", true, r::create);
    }

    /** UserMe of the core API. */
    static JsonObject userMe(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("avatarUrl", u.avatarUrl);
        o.addProperty("email", u.email);
        o.addProperty("lang", u.lang);
        o.addProperty("region", u.region);
        o.addProperty("socketToken", u.socketToken);
        o.addProperty("storageAuth", u.storageAuth);
        return o;
    }

    /** User (a member's userInfo) of the core API. */
    static JsonObject userInfo(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("avatarUrl", u.avatarUrl);
        o.addProperty("email", u.email);
        o.addProperty("pinyin", u.name == null ? null : u.name.toLowerCase());
        o.addProperty("region", u.region);
        o.addProperty("lang", u.lang);
        return o;
    }

    /** Organization of the core API, with its Plan. */
    JsonObject org(Store.Org o) {
        JsonObject plan = new JsonObject();
        plan.addProperty("membersCount", o.members.size());
        plan.addProperty("paidCount", "paid".equals(o.planStatus) ? o.members.size() : 0);
        plan.addProperty("expired", StandInServer.date(o.expired));
        plan.addProperty("payType", o.payType);
        plan.addProperty("status", o.planStatus);
        plan.addProperty("isExpired", isExpired(o));
        plan.addProperty("isTrialExpired", "trial".equals(o.planStatus) && isExpired(o));
        plan.addProperty("objectType", "organization");
        JsonObject j = new JsonObject();
        j.addProperty("_id", o.id);
        j.addProperty("_creatorId", o.creatorId);
        j.addProperty("name", o.name);
        j.addProperty("isDeleted", false);
        j.addProperty("logo", o.logo);
        j.addProperty("description", o.description);
        j.addProperty("isInitialized", o.initialized);
        j.addProperty("created", StandInServer.date(o.created));
        j.addProperty("updated", StandInServer.date(o.updated));
        j.add("plan", plan);
        return j;
    }

    /** Organization of the account module (TbApi), with its Plan. */
    JsonObject accountOrg(Store.Org o, String userId) {
        JsonObject plan = new JsonObject();
        plan.addProperty("status", o.planStatus);
        plan.addProperty("expired", StandInServer.date(o.expired));
        plan.addProperty("membersCount", o.members.size());
        plan.addProperty("objectType", "organization");
        plan.addProperty("isExpired", isExpired(o));
        plan.addProperty("payType", o.payType);
        JsonObject j = new JsonObject();
        j.addProperty("_id", o.id);
        j.addProperty("name", o.name);
        j.addProperty("description", o.description);
        j.addProperty("created", StandInServer.date(o.created));
        j.addProperty("updated", StandInServer.date(o.updated));
        j.addProperty("logo", o.logo);
        j.add("plan", plan);
        j.addProperty("projectsCount", 0);
        j.addProperty("membersCount", o.members.size());
        j.addProperty("activeness", 0);
        Store.Member m = store.memberOf(o, userId);
        if (m != null) j.addProperty("_roleId", m.id);
        return j;
    }

    private static boolean isExpired(Store.Org o) {
        return !o.expired.after(new Date());
    }

    /** OrganizationMember of the core API. */
    JsonObject member(Store.Member m) {
        JsonObject j = new JsonObject();
        j.addProperty("_id", m.id);
        j.addProperty("_boundToObjectId", m.userId);
        j.addProperty("boundToObjectType", "user");
        j.add("userInfo", userInfo(store.users.get(m.userId)));
        j.addProperty("role", m.role);
        j.addProperty("isDisabled", m.isDisabled);
        return j;
    }

    /** The organisation in the path; null when there is none. */
    private Store.Org orgOf(StandInServer.Call c) {
        return store.orgs.get(c.param("organizationId"));
    }

    /** 404 for an unknown organisation, 403 when the caller is not one of its members. */
    private MockResponse refuse(StandInServer.Call c, Store.Org o) {
        if (o == null) {
            return StandInServer.error(404, "ResourceNotFound", "NotFound", "No such organization");
        }
        if (store.memberOf(o, c.user.id) == null) {
            return StandInServer.error(403, "NotOrganizationMember", "NotOrganizationMember",
                    "Not a member of this organization");
        }
        return null;
    }

    private MockResponse getOrganization(StandInServer.Call c) {
        Store.Org o = orgOf(c);
        MockResponse refused = refuse(c, o);
        if (refused != null) return refused;
        return StandInServer.ok(org(o));
    }

    /** OrganizationLicense: "normal" until the organisation's plan expires. */
    private MockResponse license(StandInServer.Call c) {
        Store.Org o = orgOf(c);
        MockResponse refused = refuse(c, o);
        if (refused != null) return refused;
        JsonObject j = new JsonObject();
        j.addProperty("state", isExpired(o) ? "expired" : "normal");
        j.addProperty("expired", StandInServer.date(o.expired));
        return StandInServer.ok(j);
    }

    /** Members whose name or email contains the query (all when it is empty). */
    private MockResponse searchMembers(StandInServer.Call c) {
        Store.Org o = orgOf(c);
        MockResponse refused = refuse(c, o);
        if (refused != null) return refused;
        String q = c.query("query") == null ? "" : c.query("query").toLowerCase();
        List<Store.Member> found = new ArrayList<>();
        for (Store.Member m : o.members) {
            Store.User u = store.users.get(m.userId);
            if (q.isEmpty() || contains(u.name, q) || contains(u.email, q)) found.add(m);
        }
        return StandInServer.ok(StandInServer.page(c, found, this::member));
    }

    private MockResponse listForAccount(StandInServer.Call c) {
        JsonArray a = new JsonArray();
        for (Store.Org o : store.orgsOf(c.user.id)) a.add(accountOrg(o, c.user.id));
        return StandInServer.ok(a);
    }

    /** NewOrgReq {name}: the caller becomes its owner. */
    private MockResponse create(StandInServer.Call c) {
        String name = c.str("name");
        if (name == null || name.trim().isEmpty()) {
            return StandInServer.error(400, "ParameterError", "ParamError", "Name is required");
        }
        Store.Org o = store.addOrg(name.trim(), c.user);
        return StandInServer.ok(accountOrg(o, c.user.id));
    }

    /** DeviceTokenBody {deviceType, deviceToken, version}: the caller's device registers or leaves. */
    private MockResponse deviceToken(StandInServer.Call c, boolean add) {
        String token = c.str("deviceToken");
        if (add && (token == null || token.isEmpty())) {
            return StandInServer.error(400, "ParameterError", "ParamError", "deviceToken is required");
        }
        if (add) {
            c.user.deviceTokens.add(token);
        } else {
            c.user.deviceTokens.remove(token);
        }
        return StandInServer.noContent();
    }

    private static boolean contains(String s, String q) {
        return s != null && s.toLowerCase().contains(q);
    }
}
