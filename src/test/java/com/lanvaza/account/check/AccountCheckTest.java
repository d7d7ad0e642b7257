/*
 * Robolectric tests of the account check that follows a WeChat sign-in code. weChatAnswers
 * launches the app, feeds a successful SendAuth response to WXEntryActivity and lands on
 * AccountCheckActivity. From there each test skips, signs in, signs up or meets an invite, and
 * ends on SelectOrgActivity or SignInActivity. The binding is read from
 * server.store.thirdAccounts, keyed "wechat:" plus the code. A server is started before each test
 * and shut down after it.
 */
package com.lanvaza.account.check;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaza.account.R;
import com.lanvaza.account.signin.SignInActivity;
import com.lanvaza.account.signup.SignUpActivity;
import com.lanvaza.account.widget.TbAccountLayout;
import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.login.SelectOrgActivity;
import com.lanvaza.thoughts.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import server.Store;

/**
 * The account check after a third-party sign-in meets an unbound account: WeChat answers the
 * entry activity with a code, and the check binds it to an account or signs one up.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCheckTest {

    private StandInServer server;

    @Before
    public void setUp() {
        // Started anew for each test, so each test works on its own store.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** WeChat's answer to the sign-in request, delivered to the entry activity as WeChat does. */
    private static Activity weChatAnswers(String code) {
        AppTestSupport.launch();
        WXEntryActivity entry = (WXEntryActivity) AppTestSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
        // errCode 0 is the SDK's success code, so onResp goes on to use the code instead of
        // treating the answer as a failure.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        // onResp is called directly, standing for the SDK's delivery of WeChat's answer.
        entry.onResp(resp);
        // The successful answer must lead from the entry activity to the account check.
        return AppTestSupport.reach(entry, AccountCheckActivity.class);
    }

    private static Activity enterAccount(Activity check, String account) {
        ((TbAccountLayout) check.findViewById(R.id.account_layout)).setInput(account);
        // btn_start sends the typed account to the check, which decides the next screen.
        check.findViewById(R.id.btn_start).performClick();
        return check;
    }

    /** Waits for the bind: the launcher's account listener may open the organisations before it answers. */
    private String boundUser(String code) {
        // A binding appears as "wechat:<code>" mapped to a user id, e.g. "wechat:wx-1"; waiting
        // rather than reading at once covers a bind that finishes after the next screen is already
        // open.
        AppTestSupport.waitFor("the bind", () -> server.store.thirdAccounts.containsKey("wechat:" + code));
        return server.store.thirdAccounts.get("wechat:" + code);
    }

    @Test
    public void skippingSignsUpWithTheThirdPartyAccount() {
        Activity check = weChatAnswers("wx-1");
        // Skipping creates a new account from the WeChat identity instead of binding an existing
        // one.
        check.findViewById(R.id.tv_skip).performClick();
        AppTestSupport.reach(check, SelectOrgActivity.class);
        // The signed-in user must be the one the code was bound to.
        assertEquals(boundUser("wx-1"), AccountAgent.get().getUserId());
    }

    @Test
    public void aRegisteredAccountSignsInAndIsBound() {
        // DEMO_EMAIL has an account, so the check sends it on to sign-in with the email filled in.
        Activity check = enterAccount(weChatAnswers("wx-2"), Store.DEMO_EMAIL);
        Activity signIn = AppTestSupport.reach(check, SignInActivity.class);
        assertEquals(Store.DEMO_EMAIL, ((TbAccountLayout) signIn.findViewById(R.id.account_layout)).getInput());
        ((EditText) signIn.findViewById(R.id.password_input)).setText(Store.DEMO_PASSWORD);
        signIn.findViewById(R.id.sign_in_btn).performClick();
        AppTestSupport.reach(signIn, SelectOrgActivity.class);
        // The bind goes to the existing user found by that email, not to a new one.
        assertEquals(server.store.findByEmail(Store.DEMO_EMAIL).id, boundUser("wx-2"));
    }

    @Test
    public void aNewEmailSignsUpAndIsBound() {
        // An email with no account must pass the captcha before the sign-up form opens.
        Activity check = enterAccount(weChatAnswers("wx-3"), "new@example.com");
        PhoneFirstLoginTest.passCaptcha(server, check);
        Activity signUp = AppTestSupport.reach(check, SignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.name_input)).setText("New Person");
        ((EditText) signUp.findViewById(R.id.password_input)).setText("Secret123");
        ((EditText) signUp.findViewById(R.id.verify_password_input)).setText("Secret123");
        signUp.findViewById(R.id.sign_up_btn).performClick();
        AppTestSupport.reach(signUp, SelectOrgActivity.class);
        // The user is looked up by the email typed at the check, which shows that sign-up kept it.
        Store.User created = server.store.findByEmail("new@example.com");
        assertEquals("New Person", created.name);
        assertEquals(created.id, boundUser("wx-3"));
    }

    @Test
    public void aNewPhoneSignsUpWithItsCodeAndIsBound() {
        // Typed without a calling code; the default country stores it as "+86-13500000000", which
        // is what findByPhone looks up below.
        Activity check = enterAccount(weChatAnswers("wx-4"), "13500000000");
        PhoneFirstLoginTest.passCaptcha(server, check);
        Activity signUp = AppTestSupport.reach(check, SignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.code_input)).setText("123456");
        // The name and password fields appear only after the six-digit code is entered.
        AppTestSupport.waitFor("the name and password form", () -> signUp.findViewById(R.id.name_input) != null);
        ((EditText) signUp.findViewById(R.id.name_input)).setText("Phone Person");
        ((EditText) signUp.findViewById(R.id.password_input)).setText("Secret123");
        ((EditText) signUp.findViewById(R.id.verify_password_input)).setText("Secret123");
        signUp.findViewById(R.id.sign_up_btn).performClick();
        AppTestSupport.reach(signUp, SelectOrgActivity.class);
        Store.User created = server.store.findByPhone("+86-13500000000");
        assertEquals("Phone Person", created.name);
        assertEquals(created.id, boundUser("wx-4"));
    }

    @Test
    public void anInvitedEmailIsAskedToActivateAndThenToSignIn() {
        // Marks the email as invited but not activated, so the check shows the activation screen.
        server.store.invitedEmails.add("invited@example.com");
        Activity check = enterAccount(weChatAnswers("wx-5"), "invited@example.com");
        Activity invite = AppTestSupport.reach(check, InviteMailActivity.class);
        assertEquals("invited@example.com", ((TextView) invite.findViewById(R.id.account)).getText().toString());
        invite.findViewById(R.id.resend_btn).performClick();
        // The resend button's text gains a "(" once its countdown runs, which shows the resend
        // went through.
        AppTestSupport.waitFor("the resend countdown",
                () -> ((TextView) invite.findViewById(R.id.resend_btn)).getText().toString().contains("("));
        invite.findViewById(R.id.go_mail_btn).performClick();
        // Going to the mail app must bring the user back to sign-in with the invited email filled
        // in.
        Activity signIn = AppTestSupport.reach(invite, SignInActivity.class);
        assertEquals("invited@example.com", ((TbAccountLayout) signIn.findViewById(R.id.account_layout)).getInput());
    }
}
