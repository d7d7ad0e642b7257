/*
 * Drives the forgotten-password screen against a server started fresh for each test. resetFor
 * types an account and presses next. After that, each test follows one path: the phone path
 * (captcha, the SMS code screen, its result handed back, the new password typed twice), the email
 * path (a dialog saying the reset mail was sent), or an unknown account (the server's error text
 * on the screen). doneDialog waits for the final dialog by its title.
 */
package com.lanvaza.account.resetpw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.account.R;
import com.lanvaza.account.captcha.MessageCodeVerifyActivity;
import com.lanvaza.account.check.PhoneFirstLoginTest;
import com.lanvaza.account.signin.PasswordLoginTest;
import com.lanvaza.account.widget.TbAccountLayout;
import com.lanvaza.thoughts.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import server.Store;

/** The forgotten password, from the sign-in screen's "forgot password". */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static Activity resetFor(String account) {
        // The account and password are left empty, because only the path to the forgot-password
        // link is needed here.
        Activity signIn = PasswordLoginTest.signInScreen("", "");
        signIn.findViewById(R.id.forgot_pw_tv).performClick();
        // reach follows each started activity in turn, so any screen that opens between sign-in
        // and the reset screen is passed through.
        Activity reset = AppTestSupport.reach(signIn, PasswordResetActivity.class);
        ((TbAccountLayout) reset.findViewById(R.id.reset_account_layout)).setInput(account);
        reset.findViewById(R.id.reset_next_btn).performClick();
        return reset;
    }

    /** The dialog that says the reset is done (a progress dialog comes first). */
    private static MaterialDialog doneDialog(Activity reset) {
        String title = reset.getString(R.string.account_sign_reset_password);
        // The title is checked as well as the type, so a progress dialog that is the latest dialog
        // while the request runs does not match.
        AppTestSupport.waitFor("the done dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && title.contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText()));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPhoneAccountSetsANewPasswordWithTheSmsCode() {
        // A bare number with no country code is used here. The final assertion looks the password
        // up by Store.DEMO_EMAIL, so the number must reach that account.
        Activity reset = resetFor("13800000000");
        PhoneFirstLoginTest.passCaptcha(server, reset);
        Activity code = AppTestSupport.reach(reset, MessageCodeVerifyActivity.class);
        ((EditText) code.findViewById(R.id.code_input)).setText("123456");
        // The code screen closes itself once the code is accepted, and its result is then handed
        // back to the reset screen by hand.
        AppTestSupport.waitFor("the code check", code::isFinishing);
        AppTestSupport.returnResult(code, reset);
        ((EditText) reset.findViewById(R.id.new_pw_input)).setText("Fresh1234");
        ((EditText) reset.findViewById(R.id.verify_password_input)).setText("Fresh1234");
        reset.findViewById(R.id.next_btn).performClick();
        // Only after the positive button is pressed must the reset screen be finishing and the
        // store hold the new password.
        doneDialog(reset).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(reset.isFinishing());
        assertEquals("Fresh1234", server.store.findByEmail(Store.DEMO_EMAIL).password);
    }

    @Test
    public void anEmailAccountIsSentTheResetMail() {
        Activity reset = resetFor(Store.DEMO_EMAIL);
        assertEquals(reset.getString(R.string.account_reset_pw_email_sent),
                doneDialog(reset).getContentView().getText().toString());
    }

    @Test
    public void anUnknownEmailShowsTheServersError() {
        Activity reset = resetFor("nobody@example.com");
        TextView error = reset.findViewById(R.id.reset_error_tv);
        // The error text arrives from the server after the click, so the test waits for it to
        // become non-empty.
        AppTestSupport.waitFor("the error", () -> error.getText().length() > 0);
        assertEquals("No such account", error.getText().toString());
    }
}
