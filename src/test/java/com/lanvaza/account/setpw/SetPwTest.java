/*
 * Walks the set-password flow for the demo phone. The screen is started through
 * SetPwActivity.gotoSetPwActivity from the landing activity. The test then passes the captcha,
 * hands back the SMS code screen's result, types the new password twice and confirms it in the
 * done dialog. Finally it expects the screen to be finishing and the server's store to hold the
 * new password for the demo account.
 */
package com.lanvaza.account.setpw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.account.R;
import com.lanvaza.account.captcha.MessageCodeVerifyActivity;
import com.lanvaza.account.check.PhoneFirstLoginTest;
import com.lanvaza.thoughts.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import server.Store;

/**
 * Setting a password by SMS code. Nothing in the app starts SetPwActivity; the test starts it as
 * its gotoSetPwActivity does.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPwTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void captchaThenCodeThenTheNewPassword() {
        Activity landing = AppTestSupport.launch();
        SetPwActivity.gotoSetPwActivity(landing, Store.DEMO_PHONE);
        // next waits for the intent that gotoSetPwActivity started from the landing activity and
        // creates that activity.
        Activity setPw = AppTestSupport.next(landing);
        PhoneFirstLoginTest.passCaptcha(server, setPw);
        Activity code = AppTestSupport.reach(setPw, MessageCodeVerifyActivity.class);
        ((EditText) code.findViewById(R.id.code_input)).setText("123456");
        // The code screen finishes once the code is checked, and returnResult passes its result to
        // setPw before the password fields are filled.
        AppTestSupport.waitFor("the code check", code::isFinishing);
        AppTestSupport.returnResult(code, setPw);
        ((EditText) setPw.findViewById(R.id.new_pw_input)).setText("Chosen123");
        ((EditText) setPw.findViewById(R.id.verify_password_input)).setText("Chosen123");
        setPw.findViewById(R.id.next_btn).performClick();
        String title = setPw.getString(R.string.set_password);
        // The title check keeps any earlier dialog, such as a progress dialog that is the latest
        // while the request runs, from being taken for the done dialog.
        AppTestSupport.waitFor("the done dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && title.contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(setPw.isFinishing());
        assertEquals("Chosen123", server.store.findByEmail(Store.DEMO_EMAIL).password);
    }
}
