/*
 * Checks sign-in by user name when the account settings ask for an intranet login. intranetBy
 * wraps the app's AccountPreferenceProvider so that either the AD switch or the alias switch is
 * on. The shared flow then taps the landing's login button and expects SignInIntranetActivity. It
 * signs in with the demo user name and password, then expects the organisation choice with
 * AccountAgent holding that user's id.
 */
package com.lanvaza.account.signin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.AccountPreference;
import com.lanvaza.account.AccountPreferenceProvider;
import com.lanvaza.account.R;
import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.login.SelectOrgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import server.Store;

/** Intranet sign-in by AD or alias user name, where the deployment's account settings ask for it. */
@RunWith(RobolectricTestRunner.class)
public class IntranetLoginTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The app's account settings with one intranet switch on. */
    private static void intranetBy(boolean ad) {
        // The current provider is kept so the wrapper changes only the two switches and leaves
        // every other setting as the app gives it.
        AccountPreferenceProvider app = AccountFacade.preferenceProvider;
        // Each getPreference call takes the wrapped provider's preference and then sets the
        // switches, so exactly one of AD and alias is on.
        AccountFacade.preferenceProvider = () -> {
            AccountPreference p = app.getPreference();
            p.setLoginByAd(ad);
            p.setLoginByAlias(!ad);
            return p;
        };
    }

    private void signsInFromTheLoginButton() {
        Activity landing = AppTestSupport.launch();
        landing.findViewById(com.lanvaza.thoughts.R.id.login_launch_login_rl).performClick();
        // reach times out if the landing leads anywhere other than the intranet screen, which is
        // how the switches' effect is checked.
        Activity intranet = AppTestSupport.reach(landing, SignInIntranetActivity.class);
        ((EditText) intranet.findViewById(R.id.et_account)).setText(Store.DEMO_USERNAME);
        ((EditText) intranet.findViewById(R.id.password_input)).setText(Store.DEMO_PASSWORD);
        intranet.findViewById(R.id.bt_sign_in).performClick();
        AppTestSupport.reach(intranet, SelectOrgActivity.class);
        // The signed-in id must be the id of the store user found by the demo user name, the same
        // in both the AD and the alias case.
        assertEquals(server.store.findByUsername(Store.DEMO_USERNAME).id, AccountAgent.get().getUserId());
    }

    @Test
    public void byAdUserName() {
        intranetBy(true);
        signsInFromTheLoginButton();
    }

    @Test
    public void byAliasUserName() {
        intranetBy(false);
        signsInFromTheLoginButton();
    }
}
