/*
 * Stand-in for the app's account server: sign-in, sign-up, codes, captcha and the account read,
 * as the account client's AccountApi and AuthServiceApi declare them. A plain stand-in: it signs
 * in a user it knows (or one signed up here) whose password matches, and takes any non-empty
 * SMS code. The captcha's right answer is the value equal to its imageName.
 */
package server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;

final class AccountRoutes {

    private static final String[] CAPTCHA_WORDS =
            {"circle", "square", "triangle", "star", "moon", "heart", "cross", "arrow", "cloud"};

    private final StandInServer server;
    private final Store store;
    private final Random random = new Random();

    private AccountRoutes(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(StandInServer s) {
        AccountRoutes a = new AccountRoutes(s);
        // sign-in
        s.on("POST", "login/email", false, c -> a.signIn(c, a.store.findByEmail(c.str("email"))));
        s.on("POST", "v2/login/phone", false, c -> a.signIn(c, a.store.findByPhone(c.str("phone"))));
        s.on("POST", "login/username", false, c -> a.signIn(c, a.store.findByUsername(c.str("username"))));
        s.on("POST", "login/ad", false, c -> a.signIn(c, a.store.findByUsername(c.str("username"))));
        s.on("POST", "login/vcode", false, a::signInWithCode);
        s.on("POST", "v2/login/vcode", false, a::signInWithCode);
        // sign-up
        s.on("POST", "signup/email", false, a::signUpWithEmail);
        s.on("POST", "signup/phone", false, a::signUpWithPhone);
        s.on("POST", "signup/auto", false, a::signUpAuto);
        // codes and account status
        s.on("POST", "vcode/send", false, a::sendCode);
        s.on("GET", "vcode/verify", false, a::checkCode);
        s.on("GET", "v2/account/status", false, a::accountStatus);
        // the signed-in account
        s.on("GET", "account", true, c -> StandInServer.ok(accountInfo(c.user)));
        s.on("PUT", "account", true, a::updateAccount);
        // captcha
        s.on("GET", "captcha/setup", false, a::captchaSetup);
        s.on("GET", "captcha/valid", false, a::captchaValid);
        s.on("GET", "captcha/image", false, a::captchaImage);
    }

    /** The account as the account module's AccountInfo reads it ("_id" and "id" both given). */
    static JsonObject accountInfo(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", u.id);
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("avatarUrl", u.avatarUrl);
        o.addProperty("email", u.email);
        o.addProperty("phone", u.phone);
        o.addProperty("phoneForLogin", u.phone);
        o.addProperty("countryCode", countryCode(u.phone));
        return o;
    }

    private static String countryCode(String phone) {
        if (phone == null || !phone.startsWith("+") || !phone.contains("-")) return null;
        return phone.substring(1, phone.indexOf('-'));
    }

    /** AccountAuthRes: a new access token and the account; no follow-up flags are set. */
    private JsonObject authRes(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", store.issueToken(u));
        o.addProperty("refresh_token", Store.newToken());
        o.add("user", accountInfo(u));
        return o;
    }

    private MockResponse signIn(StandInServer.Call c, Store.User u) {
        if (u == null) {
            return StandInServer.error(404, "ResourceNotFound", "NotFound", "No such account");
        }
        String password = c.str("password");
        if (password == null || !password.equals(u.password)) {
            return StandInServer.error(400, "UnmatchedPassword", "UnmatchedPassword", "Wrong password");
        }
        return StandInServer.ok(authRes(u));
    }

    private MockResponse signInWithCode(StandInServer.Call c) {
        if (isEmpty(c.str("verify"))) {
            return StandInServer.error(400, "ParameterError", "ParamError", "Missing code");
        }
        Store.User u = store.findByPhone(c.str("phone"));
        if (u == null) {
            return StandInServer.error(404, "ResourceNotFound", "NotFound", "No such account");
        }
        return StandInServer.ok(authRes(u));
    }

    private MockResponse signUpWithEmail(StandInServer.Call c) {
        String email = c.str("email");
        if (isEmpty(email) || isEmpty(c.str("password"))) {
            return StandInServer.error(400, "ParameterError", "ParamError", "Email and password are required");
        }
        if (store.findByEmail(email) != null) {
            return StandInServer.error(400, "VisibleError", "VisibleError", "This email is already registered");
        }
        Store.User u = store.addUser(nameOr(c.str("name"), email), email, null, null, c.str("password"));
        return StandInServer.ok(authRes(u));
    }

    private MockResponse signUpWithPhone(StandInServer.Call c) {
        String phone = c.str("phone");
        if (isEmpty(phone) || isEmpty(c.str("verify"))) {
            return StandInServer.error(400, "ParameterError", "ParamError", "Phone and code are required");
        }
        if (store.findByPhone(phone) != null) {
            return StandInServer.error(400, "VisibleError", "VisibleError", "This phone is already registered");
        }
        Store.User u = store.addUser(nameOr(c.str("name"), phone), null, phone, null, c.str("password"));
        return StandInServer.ok(authRes(u));
    }

    /** Signs up (or in) the phone behind a verify token from vcode/verify. */
    private MockResponse signUpAuto(StandInServer.Call c) {
        String phone = store.verifyTokens.get(c.str("verify"));
        if (phone == null) {
            return StandInServer.error(400, "ParameterError", "ParamError", "Unknown verify token");
        }
        Store.User u = store.findByPhone(phone);
        if (u == null) u = store.addUser(phone, null, phone, null, null);
        return StandInServer.ok(authRes(u));
    }

    private MockResponse sendCode(StandInServer.Call c) {
        if (isEmpty(c.str("phone"))) {
            return StandInServer.error(400, "ParameterError", "ParamError", "Missing phone");
        }
        return StandInServer.noContent();
    }

    /** VerifyVCodeRes: a verify token for the phone, and its account when there is one. */
    private MockResponse checkCode(StandInServer.Call c) {
        String phone = c.query("phone");
        if (isEmpty(phone) || isEmpty(c.query("verify"))) {
            return StandInServer.error(400, "ParameterError", "ParamError", "Missing phone or code");
        }
        String verify = Store.newToken();
        store.verifyTokens.put(verify, phone);
        JsonObject o = new JsonObject();
        o.addProperty("verify", verify);
        Store.User u = store.findByPhone(phone);
        if (u != null) o.add("user", accountInfo(u));
        return StandInServer.ok(o);
    }

    /** AccountStatusRes for the phone (or user name) or the email asked about. */
    private MockResponse accountStatus(StandInServer.Call c) {
        String phone = c.query("phone");
        String email = c.query("email");
        Store.User byPhone = isEmpty(phone) ? null : store.findByPhone(phone);
        if (byPhone == null && !isEmpty(phone)) byPhone = store.findByUsername(phone);
        Store.User byEmail = store.findByEmail(email);
        JsonObject o = new JsonObject();
        o.addProperty("phoneRegistered", byPhone != null);
        o.addProperty("emailRegistered", byEmail != null);
        o.addProperty("emailActivated", byEmail != null);
        o.addProperty("activated", byPhone != null || byEmail != null);
        o.addProperty("isInvited", false);
        o.addProperty("isBlock", false);
        return StandInServer.ok(o);
    }

    private MockResponse updateAccount(StandInServer.Call c) {
        Store.User u = c.user;
        if (!isEmpty(c.str("name"))) u.name = c.str("name");
        if (c.str("avatarUrl") != null) u.avatarUrl = c.str("avatarUrl");
        return StandInServer.ok(accountInfo(u));
    }

    /** CaptchaRes: num words, one of which is the imageName to pick. */
    private MockResponse captchaSetup(StandInServer.Call c) {
        int num = Math.max(1, Math.min(CAPTCHA_WORDS.length, c.queryInt("num", 5)));
        int start = random.nextInt(CAPTCHA_WORDS.length);
        Store.Captcha captcha = new Store.Captcha();
        for (int i = 0; i < num; i++) captcha.values.add(CAPTCHA_WORDS[(start + i) % CAPTCHA_WORDS.length]);
        captcha.answer = captcha.values.get(random.nextInt(num));
        String uid = Store.newToken();
        store.captchas.put(uid, captcha);
        JsonObject o = new JsonObject();
        o.add("values", StandInServer.GSON.toJsonTree(captcha.values));
        o.addProperty("imageName", captcha.answer);
        o.addProperty("uid", uid);
        return StandInServer.ok(o);
    }

    private MockResponse captchaValid(StandInServer.Call c) {
        Store.Captcha captcha = store.captchas.get(c.query("uid"));
        JsonObject o = new JsonObject();
        o.addProperty("valid", captcha != null && captcha.answer.equals(c.query("value")));
        return StandInServer.ok(o);
    }

    /** The image at an index of a captcha's values: the word drawn on a plain tile. */
    private MockResponse captchaImage(StandInServer.Call c) throws IOException {
        Store.Captcha captcha = store.captchas.get(c.query("uid"));
        int index = c.queryInt("index", -1);
        if (captcha == null || index < 0 || index >= captcha.values.size()) {
            return StandInServer.error(404, "ResourceNotFound", "NotFound", "No such captcha image");
        }
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, 120, 120);
        g.setColor(new Color(0x33475B));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
        g.drawString(captcha.values.get(index), 12, 66);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return StandInServer.png(out.toByteArray());
    }

    private static String nameOr(String name, String fallback) {
        return isEmpty(name) ? fallback : name;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
