/*
 * Tests the password sign-in screen, reached from the login landing through the pre-check screen's
 * password-login link. signInScreen is shared with other tests: it walks that path and fills in
 * the account and password fields. signInAndReachOrganisations presses sign-in, expects
 * MainActivity and then the organisation choice, and returns the sign-in type that MainActivity's
 * intent carries. The tests cover email and phone sign-in, the split of a typed country code, a
 * wrong password's toast, and a sign-in button that stays disabled while the password is empty.
 */
package com.lanvaza.account.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lanvaza.account.R;
import com.lanvaza.account.tools.AccountConstant;
import com.lanvaza.account.widget.TbAccountLayout;
import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.MainActivity;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.login.SelectOrgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import server.Store;

/** Password login: login landing → phone check → "password login" (SignInActivity). */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The sign-in screen as the user reaches it, with the account and password typed in. */
    public static Activity signInScreen(String account, String password) {
        Activity landing = AppTestSupport.launch();
        landing.findViewById(com.lanvaza.thoughts.R.id.login_launch_login_rl).performClick();
        // next is used here, not reach, because the landing's tap is expected to start the
        // pre-check screen directly.
        Activity preCheck = AppTestSupport.next(landing);
        preCheck.findViewById(R.id.passLogin).performClick();
        // reach passes through any screen the password-login tap opens before SignInActivity.
        Activity signIn = AppTestSupport.reach(preCheck, SignInActivity.class);
        ((TbAccountLayout) signIn.findViewById(R.id.account_layout)).setInput(account);
        ((EditText) signIn.findViewById(R.id.password_input)).setText(password);
        return signIn;
    }

    /** Signs in and follows the hand-over to the app; returns the sign-in type it was handed. */
    private static int signInAndReachOrganisations(Activity signIn) {
        signIn.findViewById(R.id.sign_in_btn).performClick();
        MainActivity app = AppTestSupport.reach(signIn, MainActivity.class);
        AppTestSupport.reach(app, SelectOrgActivity.class);
        // -1 is returned when the intent has no sign-in type, so a missing extra fails the
        // caller's assertEquals against a real type.
        return app.getIntent().getIntExtra(AccountConstant.EXTRA_ACCOUNT_API_TYPE, -1);
    }

    @Test
    public void byEmailSignsInAndOpensTheOrganisationChoice() {
        assertEquals(AccountConstant.TYPE_SIGN_IN_EMAIL,
                signInAndReachOrganisations(signInScreen(Store.DEMO_EMAIL, Store.DEMO_PASSWORD)));
        assertFalse(AccountAgent.get().getAccessToken().isEmpty());
        assertEquals(Store.DEMO_EMAIL, AccountAgent.get().getUserEmail());
    }

    @Test
    public void byPhoneSignsInWithTheCountryCode() {
        Store.User demo = server.store.findByEmail(Store.DEMO_EMAIL);
        assertEquals(AccountConstant.TYPE_SIGN_IN_MOBILE,
                signInAndReachOrganisations(signInScreen("13800000000", Store.DEMO_PASSWORD)));
        assertEquals(demo.id, AccountAgent.get().getUserId());
    }

    @Test
    public void aCountryCodeTypedBeforeTheNumberMovesToTheCountryField() {
        TbAccountLayout account = signInScreen("", Store.DEMO_PASSWORD).findViewById(R.id.account_layout);
        EditText input = account.findViewById(R.id.et_account);
        // The text is appended one character at a time, as typed, rather than set at once. The
        // layout is then expected to move 44 into the country field and keep the remaining digits
        // as the input.
        for (char c : "+44-7700900000".toCharArray()) input.append(String.valueOf(c));
        assertEquals(44, account.getCountryCode());
        assertEquals("7700900000", account.getInput());
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        Activity signIn = signInScreen(Store.DEMO_EMAIL, "not-the-password");
        signIn.findViewById(R.id.sign_in_btn).performClick();
        // ShadowToast returns null until a toast is shown, so this waits for the server's reply.
        AppTestSupport.waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // After a failed sign-in the screen must stay open.
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void emptyPasswordIsRefused() {
        Activity signIn = signInScreen(Store.DEMO_EMAIL, "");
        // The button's enabled state follows the password field: it is disabled while the field is
        // empty and enabled once one character is typed.
        assertFalse(signIn.findViewById(R.id.sign_in_btn).isEnabled());
        ((EditText) signIn.findViewById(R.id.password_input)).setText("x");
        assertTrue(signIn.findViewById(R.id.sign_in_btn).isEnabled());
    }
}
