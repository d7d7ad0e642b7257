/*
 * Covers what a password sign-in of the demo account leads to when the store's user carries a
 * pending check. The outcomes are a risky-login screen leading to password reset, an
 * abnormal-login check confirmed by a phone or email code, a forced reset, a two-factor web page,
 * and binding a phone, including moving one already held by another user. signInAsked sets the
 * check and presses sign-in. Each test then follows the screens with reach and asserts the
 * signed-in id and the store fields the server changed. One test calls AccountLogic directly with
 * an access token the server rejects.
 */
package com.lanvaza.account.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import com.lanvaza.account.R;
import com.lanvaza.account.abnormallogin.AbnormalAccountLoginActivity;
import com.lanvaza.account.abnormallogin.AbnormalAccountVerifyActivity;
import com.lanvaza.account.abnormallogin.RiskyAccountLoginActivity;
import com.lanvaza.account.bind.BindPhoneActivity;
import com.lanvaza.account.bind.BindRegisteredPhoneActivity;
import com.lanvaza.account.captcha.MessageCodeVerifyActivity;
import com.lanvaza.account.check.PhoneFirstLoginTest;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.resetpassword.ResetPasswordActivity;
import com.lanvaza.account.resetpw.PasswordResetActivity;
import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.login.SelectOrgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StandInServer;
import server.Store;

/** What a password sign-in leads to when the server asks for a step first (AccountLogic's outcomes). */
@RunWith(RobolectricTestRunner.class)
public class LoginOutcomesTest {

    private StandInServer server;
    /**
     * This is the store's own user object: tests change its fields before signing in and read them
     * back afterwards to see what the server wrote.
     */
    private Store.User demo;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        demo = server.store.findByEmail(Store.DEMO_EMAIL);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Signs the demo account in by password with the server asking for {@code check} first. */
    private Activity signInAsked(String check) {
        // The check is set on the store's user before the click, so the sign-in request meets it.
        demo.signInCheck = check;
        Activity signIn = PasswordLoginTest.signInScreen(Store.DEMO_EMAIL, Store.DEMO_PASSWORD);
        signIn.findViewById(R.id.sign_in_btn).performClick();
        return signIn;
    }

    @Test
    public void riskyLoginLeadsToPasswordReset() {
        Activity signIn = signInAsked("highRisk");
        Activity risky = AppTestSupport.reach(signIn, RiskyAccountLoginActivity.class);
        risky.findViewById(R.id.btnResetPassword).performClick();
        AppTestSupport.reach(risky, PasswordResetActivity.class);
        // The risky path must not sign in, so the access token is expected to stay empty.
        assertEquals("", AccountAgent.get().getAccessToken());
    }

    @Test
    public void abnormalLoginIsConfirmedByAPhoneCode() {
        Activity signIn = signInAsked("email");
        Activity abnormal = AppTestSupport.reach(signIn, AbnormalAccountLoginActivity.class);
        abnormal.findViewById(R.id.radioBtn_phone_verification).performClick();
        abnormal.findViewById(R.id.btnSendVerification).performClick();
        PhoneFirstLoginTest.passCaptcha(server, abnormal);
        Activity verify = AppTestSupport.reach(abnormal, AbnormalAccountVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.code_input)).setText("123456");
        AppTestSupport.reach(verify, SelectOrgActivity.class);
        assertEquals(demo.id, AccountAgent.get().getUserId());
        // The test expects the server to have cleared the check once the code was accepted.
        assertNull(demo.signInCheck);
    }

    @Test
    public void abnormalLoginIsConfirmedByAnEmailCode() {
        Activity signIn = signInAsked("email");
        Activity abnormal = AppTestSupport.reach(signIn, AbnormalAccountLoginActivity.class);
        abnormal.findViewById(R.id.radioBtn_email_verification).performClick();
        abnormal.findViewById(R.id.btnSendVerification).performClick();
        // The captcha step is passed on the email path too; the code typed here mixes letters and
        // digits.
        PhoneFirstLoginTest.passCaptcha(server, abnormal);
        Activity verify = AppTestSupport.reach(abnormal, AbnormalAccountVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.code_input)).setText("ABC123");
        AppTestSupport.reach(verify, SelectOrgActivity.class);
        assertNull(demo.signInCheck);
    }

    @Test
    public void forcedResetSetsTheNewPasswordAndSignsIn() {
        Activity signIn = signInAsked("isForceResetedPwd");
        Activity reset = AppTestSupport.reach(signIn, ResetPasswordActivity.class);
        ((EditText) reset.findViewById(R.id.new_password)).setText("NewPass123");
        ((EditText) reset.findViewById(R.id.confirm_password)).setText("NewPass123");
        reset.findViewById(R.id.confirm_btn).performClick();
        AppTestSupport.reach(reset, SelectOrgActivity.class);
        assertEquals("NewPass123", demo.password);
        assertEquals(demo.id, AccountAgent.get().getUserId());
    }

    @Test
    public void twoFactorIsAnsweredOnTheWebPageAndSignsIn() throws Exception {
        Activity signIn = signInAsked("hasGoogleTwoFactor");
        WebAuthenticatorActivity web = AppTestSupport.reach(signIn, WebAuthenticatorActivity.class);
        WebView page = web.findViewById(R.id.sign_in_webview);
        // The URL the WebView last loaded carries the token and redirect_uri query parameters that
        // the form post needs.
        Uri loaded = Uri.parse(shadowOf(page).getLastLoadedUrl());
        // what the page does when the authenticator code is typed: post its form, follow the redirect
        Request submit = new Request.Builder().url(loaded.buildUpon().clearQuery().build().toString())
                .post(new FormBody.Builder().add("token", loaded.getQueryParameter("token"))
                        .add("redirect_uri", loaded.getQueryParameter("redirect_uri"))
                        .add("authcode", "654321").build()).build();
        // Redirects are not followed, so the Location header can be read and handed to the page's
        // WebViewClient as if the WebView were navigating there; the web activity is then expected
        // to finish.
        try (Response r = new OkHttpClient.Builder().followRedirects(false).build().newCall(submit).execute()) {
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, r.header("Location"));
        }
        AppTestSupport.waitFor("the page to close", web::isFinishing);
        // The web activity was started for a result, and the sign-in screen carries on to the
        // organisation choice only once that result is passed back.
        AppTestSupport.returnResult(web, signIn);
        AppTestSupport.reach(signIn, SelectOrgActivity.class);
        assertEquals(demo.id, AccountAgent.get().getUserId());
    }

    @Test
    public void aRejectedAccessTokenLeavesNoSignIn() {
        AccountLogic logic = new AccountLogic();
        // blockingGet rethrows the Single's error as an unchecked exception; the test expects only
        // some RuntimeException, followed by no signed-in state.
        assertThrows(RuntimeException.class, () -> logic.loginWithAccessToken("expired").blockingGet());
        assertFalse(logic.isLogin());
    }

    /** Phone binding from its start to the code check; returns the binding screen. */
    private BindPhoneActivity bindPhone(String phone) {
        // Both bind tests first set demo.phone to null, so the account has no phone when the
        // server asks for binding.
        Activity signIn = signInAsked("needBindPhone");
        BindPhoneActivity bind = AppTestSupport.reach(signIn, BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.et_account)).setText(phone);
        bind.findViewById(R.id.startBtn).performClick();
        PhoneFirstLoginTest.passCaptcha(server, bind);
        Activity code = AppTestSupport.reach(bind, MessageCodeVerifyActivity.class);
        ((EditText) code.findViewById(R.id.code_input)).setText("123456");
        AppTestSupport.waitFor("the code check", code::isFinishing);
        // The code result goes back to the binding screen, whose next step each caller then
        // follows.
        AppTestSupport.returnResult(code, bind);
        return bind;
    }

    @Test
    public void phoneToBindIsBoundAndSignsIn() {
        demo.phone = null;
        Activity bind = bindPhone("13700000000");
        AppTestSupport.reach(bind, SelectOrgActivity.class);
        // The number was typed without a country code and is expected to be stored in the
        // prefixed, dashed form shown.
        assertEquals("+86-13700000000", demo.phone);
        assertEquals(demo.id, AccountAgent.get().getUserId());
    }

    @Test
    public void aRegisteredPhoneIsMovedOverOnRequest() {
        demo.phone = null;
        // A second user already holds the number in its stored form, so binding leads to
        // BindRegisteredPhoneActivity instead of signing in directly.
        Store.User holder = server.store.addUser("Holder", "holder@example.com", "+86-13600000000", null, "x");
        Activity bind = bindPhone("13600000000");
        Activity registered = AppTestSupport.reach(bind, BindRegisteredPhoneActivity.class);
        registered.findViewById(R.id.loginAndBindBtn).performClick();
        AppTestSupport.reach(registered, SelectOrgActivity.class);
        assertEquals("+86-13600000000", demo.phone);
        // Moving the number over must also clear it from the user who held it before.
        assertNull(holder.phone);
    }
}
