/*
 * Stand-in for the app's account server: sign-in, sign-up, codes, captcha and the account read,
 * as the account client's AccountApi and AuthServiceApi declare them. A plain stand-in: it signs
 * in a user it knows (or one signed up here) whose password matches, and takes any non-empty
 * SMS code. The captcha's right answer is the value equal to its imageName. A user's signInCheck
 * (Store) makes a sign-in ask for a step first (abnormal, risky, forced reset, two-factor, phone
 * to bind); the step's endpoint settles it. The two-factor and SAML pages are plain forms that
 * end in a redirect to the app's address with an access token.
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

    private final Store store;
    private final Random random = new Random();
    /** sign-in token of a sign-in that waits for a step (signInRes) -> user id */
    private final java.util.Map<String, String> signInTokens = new java.util.HashMap<>();
    /** verify token of a third-party account that is not bound yet -> "provider:code" */
    private final java.util.Map<String, String> thirdTokens = new java.util.HashMap<>();
    /** one-time jwt/login token -> user id */
    private final java.util.Map<String, String> jwtTokens = new java.util.HashMap<>();

    private AccountRoutes(StandInServer server) {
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
        // what a sign-in asks first (Store.User.signInCheck), and the steps that settle it
        s.on("POST", "login/phone-factor", false, a::verifyAbnormalSignIn);
        s.on("POST", "login/email-factor", false, a::verifyAbnormalSignIn);
        s.on("POST", "email/vcode", false, a::sendEmailCode);
        s.on("POST", "resetpassword", false, a::resetPasswordWithVerify);
        s.on("POST", "email/resetpassword", false, a::resetPasswordByEmail);
        s.on("PUT", "password", true, a::changePassword);
        s.on("POST", "phone/bind", false, c -> a.bindPhone(c, false));
        s.on("PUT", "phone/v2", false, c -> a.bindPhone(c, true));
        s.on("PUT", "phone", true, a::bindPhoneOfAccount);
        // web sign-in pages (two-factor, SAML) and the token they hand back to the app
        s.on("GET", "two-factor", false, c -> page("two-factor", "token", "redirect_uri", "authcode"));
        s.on("POST", "two-factor", false, a::twoFactorPage);
        s.on("GET", "login/saml", false, c -> page("login/saml", "next_url", "email", "password"));
        s.on("POST", "login/saml", false, a::samlPage);
        s.on("GET", "jwt/login", true, a::jwtOfAccount);
        s.on("POST", "login/jwt", false, a::signInWithJwt);
        // third-party accounts, invitations
        s.on("GET", "thirds", false, c -> StandInServer.ok(new com.google.gson.JsonArray()));
        s.on("POST", "third/wechat", false, c -> a.checkThirdAccount(c, "wechat"));
        s.on("POST", "third/dingtalk", false, c -> a.checkThirdAccount(c, "dingtalk"));
        s.on("POST", "third/bind", false, a::bindThirdAccount);
        s.on("POST", "email/active", false, a::sendActiveEmail);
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
        o.addProperty("phoneForLogin", u.phone == null ? null : u.phone.substring(u.phone.indexOf('-') + 1));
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
        return StandInServer.ok(signInRes(u));
    }

    private MockResponse signInWithCode(StandInServer.Call c) {
        if (isEmpty(c.str("verify"))) {
            return StandInServer.error(400, "ParameterError", "ParamError", "Missing code");
        }
        Store.User u = store.findByPhone(c.str("phone"));
        if (u == null) {
            return StandInServer.error(404, "ResourceNotFound", "NotFound", "No such account");
        }
        return StandInServer.ok(signInRes(u));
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
        String third = thirdTokens.get(String.valueOf(c.str("verify")));
        if (third != null) {
            Store.User u = store.addUser(third.substring(0, third.indexOf(':')) + " user", null, null, null, null);
            store.thirdAccounts.put(third, u.id);
            return StandInServer.ok(authRes(u));
        }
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
        // Stores and sends no code, so checkCode and signInWithCode take any non-empty code rather
        // than one delivered by SMS.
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
        o.addProperty("isInvited", email != null && store.invitedEmails.contains(email));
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

    /**
     * The answer to a sign-in: the access token, or, when the user's signInCheck asks for a step
     * first, a sign-in token for that step and the flag that names it (AccountLogic raises it).
     */
    private JsonObject signInRes(Store.User u) {
        if (u.signInCheck == null) return authRes(u);
        String token = Store.newToken();
        signInTokens.put(token, u.id);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.add("user", accountInfo(u));
        if (u.signInCheck.equals("highRisk") || u.signInCheck.equals("email")) {
            o.addProperty("abnormalLogin", u.signInCheck);
        } else {
            o.addProperty(u.signInCheck, true);
        }
        return o;
    }

    /** The user a sign-in token (signInRes) or a code check's verify token (vcode/verify) is for. */
    private Store.User userOfToken(String token) {
        String id = token == null ? null : signInTokens.get(token);
        if (id != null) return store.users.get(id);
        String phone = token == null ? null : store.verifyTokens.get(token);
        return phone == null ? null : store.findByPhone(phone);
    }

    private static MockResponse unknownToken() {
        return StandInServer.error(400, "InvalidToken", "InvalidToken", "Unknown or expired token");
    }

    /** An abnormal sign-in confirmed by the code sent to the phone or the email. */
    private MockResponse verifyAbnormalSignIn(StandInServer.Call c) {
        Store.User u = userOfToken(c.str("verify"));
        if (u == null) return unknownToken();
        if (isEmpty(c.str("vcode"))) {
            return StandInServer.error(400, "ParameterError", "ParamError", "Missing code");
        }
        u.signInCheck = null;
        return StandInServer.ok(authRes(u));
    }

    private MockResponse sendEmailCode(StandInServer.Call c) {
        Store.User u = userOfToken(c.str("verify"));
        // Sends no mail and stores no code, so verifyAbnormalSignIn accepts any non-empty vcode
        // for the user of the token.
        return u == null || u.email == null ? unknownToken() : StandInServer.noContent();
    }

    /** A new password for the user of a verify or sign-in token; it settles a risky or forced-reset check. */
    private MockResponse resetPasswordWithVerify(StandInServer.Call c) {
        Store.User u = userOfToken(c.str("verify"));
        if (u == null) return unknownToken();
        if (isEmpty(c.str("password"))) {
            return StandInServer.error(400, "ParameterError", "ParamError", "Missing password");
        }
        u.password = c.str("password");
        u.signInCheck = null;
        return StandInServer.noContent();
    }

    /** The reset mail goes out to a known address (a stand-in: nothing is sent). */
    private MockResponse resetPasswordByEmail(StandInServer.Call c) {
        if (store.findByEmail(c.str("email")) == null) {
            return StandInServer.error(404, "ResourceNotFound", "NotFound", "No such account");
        }
        return StandInServer.noContent();
    }

    private MockResponse changePassword(StandInServer.Call c) {
        String old = c.str("oldpassword");
        if (old == null || !old.equals(c.user.password)) {
            return StandInServer.error(400, "UnmatchedPassword", "UnmatchedPassword", "Wrong password");
        }
        if (isEmpty(c.str("newpassword"))) {
            return StandInServer.error(400, "ParameterError", "ParamError", "Missing password");
        }
        c.user.password = c.str("newpassword");
        return StandInServer.noContent();
    }

    /**
     * Binds the checked phone to the user of a sign-in token. A phone that another account holds
     * is answered with hasBindPhone, unless the request moves it over (phone/v2).
     */
    private MockResponse bindPhone(StandInServer.Call c, boolean takeOver) {
        Store.User u = userOfToken(c.str("token"));
        if (u == null) return unknownToken();
        String phone = c.str("phone");
        if (phone == null || !phone.equals(store.verifyTokens.get(c.str("verify")))) {
            return StandInServer.error(400, "InvalidVerify", "InvalidVerify", "The phone was not verified");
        }
        Store.User holder = store.findByPhone(phone);
        if (holder != null && holder != u) {
            if (!takeOver) {
                JsonObject o = new JsonObject();
                o.addProperty("hasBindPhone", true);
                return StandInServer.ok(o);
            }
            holder.phone = null;
        }
        u.phone = phone;
        u.signInCheck = null;
        return StandInServer.ok(authRes(u));
    }

    private MockResponse bindPhoneOfAccount(StandInServer.Call c) {
        String phone = c.str("phone");
        if (phone == null || !phone.equals(store.verifyTokens.get(c.str("verify")))) {
            return StandInServer.error(400, "InvalidVerify", "InvalidVerify", "The phone was not verified");
        }
        if (store.findByPhone(phone) != null) {
            return StandInServer.error(400, "VisibleError", "VisibleError", "This phone is already registered");
        }
        c.user.phone = phone;
        return StandInServer.noContent();
    }

    /** A plain HTML form that posts the named fields back to the same page. */
    private static MockResponse page(String action, String... fields) {
        StringBuilder html = new StringBuilder("<html><body><form method=\"post\" action=\"")
                .append(action.substring(action.lastIndexOf('/') + 1)).append("\">");
        for (String f : fields) html.append("<input name=\"").append(f).append("\"/>");
        html.append("<button type=\"submit\">OK</button></form></body></html>");
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(html.toString());
    }

    /** The redirect a web sign-in ends with: the app's address with an access token for the user. */
    private MockResponse redirectSignedIn(String target, Store.User u) {
        String sep = target.contains("?") ? "&" : "?";
        return new MockResponse().setResponseCode(302)
                .setHeader("Location", target + sep + "access_token=" + store.issueToken(u));
    }

    /** The two-factor page: a non-empty authenticator code settles the check. */
    private MockResponse twoFactorPage(StandInServer.Call c) {
        Store.User u = userOfToken(c.str("token"));
        if (u == null) return unknownToken();
        if (isEmpty(c.str("authcode")) || isEmpty(c.str("redirect_uri"))) {
            return StandInServer.error(400, "ParameterError", "ParamError", "Missing code");
        }
        u.signInCheck = null;
        return redirectSignedIn(c.str("redirect_uri"), u);
    }

    /**
     * The SAML sign-in page, with the identity provider's check played by the account's email and
     * password. next_url is the service's own OAuth sign-in, so its redirect_uri is where the
     * browser ends up.
     */
    private MockResponse samlPage(StandInServer.Call c) {
        Store.User u = store.findByEmail(c.str("email"));
        if (u == null || c.str("password") == null || !c.str("password").equals(u.password)) {
            return StandInServer.error(400, "UnmatchedPassword", "UnmatchedPassword", "Wrong password");
        }
        String next = c.str("next_url");
        if (isEmpty(next)) return StandInServer.error(400, "ParameterError", "ParamError", "Missing next_url");
        String redirect = queryParameter(next, "redirect_uri");
        return redirectSignedIn(redirect == null ? next : redirect, u);
    }

    private static String queryParameter(String url, String name) {
        int q = url.indexOf('?');
        if (q < 0) return null;
        for (String pair : url.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    /** JwtAuthRes: a one-time token that signs the current account in again (login/jwt). */
    private MockResponse jwtOfAccount(StandInServer.Call c) {
        String verify = Store.newToken();
        jwtTokens.put(verify, c.user.id);
        JsonObject o = new JsonObject();
        o.addProperty("verify", verify);
        return StandInServer.ok(o);
    }

    private MockResponse signInWithJwt(StandInServer.Call c) {
        String id = jwtTokens.remove(String.valueOf(c.str("jwtoken")));
        if (id == null) return unknownToken();
        return StandInServer.ok(signInRes(store.users.get(id)));
    }

    /** The activation mail to an invited address (a stand-in: nothing is sent). */
    private MockResponse sendActiveEmail(StandInServer.Call c) {
        if (!store.invitedEmails.contains(String.valueOf(c.str("email")))) {
            return StandInServer.error(404, "ResourceNotFound", "NotFound", "No invitation for this address");
        }
        return StandInServer.ok(new JsonObject());
    }

    /**
     * AccountThirdRes for the code a third-party sign-in returned: the bound user signed in, or a
     * verify token (jwt-shaped, as AccountLogic.checkIsTwoFactor reads it) to bind or sign up with.
     */
    private MockResponse checkThirdAccount(StandInServer.Call c, String provider) {
        if (isEmpty(c.str("code"))) {
            return StandInServer.error(400, "ParameterError", "ParamError", "Missing code");
        }
        String third = provider + ":" + c.str("code");
        String userId = store.thirdAccounts.get(third);
        if (userId != null) return StandInServer.ok(signInRes(store.users.get(userId)));
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
        String verify = b64.encodeToString("{\"alg\":\"none\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8))
                + "." + b64.encodeToString(("{\"type\":\"bind\",\"nonce\":\"" + Store.newToken() + "\"}")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8)) + ".";
        thirdTokens.put(verify, third);
        JsonObject o = new JsonObject();
        o.addProperty("verify", verify);
        return StandInServer.ok(o);
    }

    /** ThirdBindRes: the third-party account of a verify token bound to the given user. */
    private MockResponse bindThirdAccount(StandInServer.Call c) {
        String third = thirdTokens.get(String.valueOf(c.str("verify")));
        Store.User u = store.users.get(String.valueOf(c.str("_userId")));
        if (third == null || u == null) return unknownToken();
        store.thirdAccounts.put(third, u.id);
        JsonObject o = new JsonObject();
        o.addProperty("bound", true);
        return StandInServer.ok(o);
    }

    private static String nameOr(String name, String fallback) {
        return isEmpty(name) ? fallback : name;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
