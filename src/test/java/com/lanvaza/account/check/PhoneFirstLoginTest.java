/*
 * Robolectric tests of the phone-first login, plus public static steps that other tests reuse.
 * enterPhone opens the phone check from the landing screen, passCaptcha solves the image captcha
 * by reading its answer from server.store, and enterCode types the SMS code. The steps must run in
 * that order, each taking the activity the previous one returned. The country picker test checks
 * the calling code shown after a country is chosen. Every test starts its own server and shuts it
 * down afterwards.
 */
package com.lanvaza.account.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaza.account.R;
import com.lanvaza.account.SelectCountryActivity;
import com.lanvaza.account.captcha.AccountCaptchaActivity;
import com.lanvaza.account.captcha.MessageCodeVerifyActivity;
import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.login.SelectOrgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import server.StandInServer;
import server.Store;

/** Phone-first login: phone → image captcha → SMS code → signed in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneFirstLoginTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The phone check as the login button opens it, with the number typed and "start" pressed. */
    public static Activity enterPhone(String phone) {
        Activity landing = AppTestSupport.launch();
        // The login button belongs to the app's R, not to the account module's.
        landing.findViewById(com.lanvaza.thoughts.R.id.login_launch_login_rl).performClick();
        Activity preCheck = AppTestSupport.reach(landing, PreCheckActivity.class);
        ((EditText) preCheck.findViewById(R.id.et_account)).setText(phone);
        // Starting opens the captcha, which passCaptcha expects to reach from this activity.
        preCheck.findViewById(R.id.btn_start).performClick();
        return preCheck;
    }

    /** Picks the image the captcha asks for and hands the captcha's result back to the caller. */
    public static void passCaptcha(StandInServer server, Activity caller) {
        Activity captcha = AppTestSupport.reach(caller, AccountCaptchaActivity.class);
        RecyclerView images = captcha.findViewById(R.id.recycler_view);
        // The images load after the captcha screen opens, so the title and positions are read only
        // once some are shown.
        AppTestSupport.waitFor("captcha images", () -> images.getChildCount() > 0);
        String title = ((TextView) captcha.findViewById(R.id.captcha_title_tv)).getText().toString();
        int index = -1;
        // Scans every captcha in the store for the one whose answer the title names; the answer's
        // index in values is its adapter position, e.g. values ["a","b"] with answer "b" gives 1.
        for (Store.Captcha c : server.store.captchas.values()) {
            if (title.contains(c.answer)) index = c.values.indexOf(c.answer);
        }
        // Scrolling makes the list bind a view holder for that position, which the wait below
        // needs before it can click the image.
        images.scrollToPosition(index);
        int position = index;
        AppTestSupport.waitFor("the image in view", () -> images.findViewHolderForAdapterPosition(position) != null);
        images.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.captcha_fl).performClick();
        // A right answer makes the captcha close itself; only after that is its result passed on.
        AppTestSupport.waitFor("the captcha to close", captcha::isFinishing);
        AppTestSupport.returnResult(captcha, caller);
    }

    /** Types the SMS code on the code screen (six digits submit it). */
    public static Activity enterCode(Activity caller) {
        Activity verify = AppTestSupport.reach(caller, MessageCodeVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.code_input)).setText("123456");
        return verify;
    }

    @Test
    public void knownPhoneSignsInWithCaptchaAndSmsCode() {
        // "13800000000" with the default "+86" is the demo phone, so it signs in without going
        // through sign-up.
        Activity preCheck = enterPhone("13800000000");
        passCaptcha(server, preCheck);
        Activity verify = enterCode(preCheck);
        AppTestSupport.reach(verify, SelectOrgActivity.class);
        assertEquals(server.store.findByPhone(Store.DEMO_PHONE).id, AccountAgent.get().getUserId());
    }

    @Test
    public void unknownPhoneGoesOnToSignUpWithAName() {
        Activity preCheck = enterPhone("13900000001");
        passCaptcha(server, preCheck);
        Activity verify = enterCode(preCheck);
        // An unknown number turns the code screen into a name form instead of signing in.
        AppTestSupport.waitFor("the name form", () -> verify.findViewById(R.id.nameEt) != null);
        ((EditText) verify.findViewById(R.id.nameEt)).setText("New Person");
        verify.findViewById(R.id.confirmBtn).performClick();
        AppTestSupport.reach(verify, SelectOrgActivity.class);
        // The number is stored with its calling code, in the form getTbAccount builds.
        Store.User created = server.store.findByPhone("+86-13900000001");
        assertEquals("New Person", created.name);
        assertEquals(created.id, AccountAgent.get().getUserId());
    }

    @Test
    public void countryCodeComesFromTheCountryPicker() {
        Activity landing = AppTestSupport.launch();
        landing.findViewById(com.lanvaza.thoughts.R.id.login_launch_login_rl).performClick();
        Activity preCheck = AppTestSupport.reach(landing, PreCheckActivity.class);
        preCheck.findViewById(R.id.tv_country).performClick();
        Activity picker = AppTestSupport.reach(preCheck, SelectCountryActivity.class);
        ListView list = findList(picker.getWindow().getDecorView());
        // The match below needs the row text to equal this name as the default locale gives it.
        String uk = new Locale("", "GB").getDisplayCountry();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView builds each row from the adapter, so every country is checked, not only the
            // rows on screen.
            View row = list.getAdapter().getView(i, null, list);
            if (uk.equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())) {
                list.performItemClick(row, i, i);
            }
        }
        // The picker's result must be passed back before the phone check shows the new code.
        AppTestSupport.returnResult(picker, preCheck);
        // The United Kingdom's calling code must show as "+44".
        assertEquals("+44", ((TextView) preCheck.findViewById(R.id.tv_country)).getText().toString());
    }

    /**
     * Depth-first search for the first ListView in the tree; it returns null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
