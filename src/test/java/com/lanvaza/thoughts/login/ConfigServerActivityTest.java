package com.lanvaza.thoughts.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.MainActivity;
import com.lanvaza.thoughts.R;
import com.lanvaza.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import server.StandInServer;
import server.Store;

/** The server setting: a chosen server is stored after the confirm dialog and the app restarts onto it. */
@RunWith(RobolectricTestRunner.class)
public class ConfigServerActivityTest {

    /**
     * Created with the test instance and started in openSetting(), so its baseUrl() is ready
     * before the first choose() call.
     */
    private final StandInServer server = new StandInServer();
    private Activity setting;

    @Before
    public void openSetting() throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        setting = AppTestSupport.start(new Intent(app, ConfigServerActivity.class));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * The radio must be clicked before the field is filled so that the matching field is the one
     * read; idling afterwards lets the confirm dialog appear.
     */
    private void choose(int radioId, int fieldId, String text) {
        setting.findViewById(radioId).performClick();
        ((EditText) setting.findViewById(fieldId)).setText(text);
        setting.findViewById(R.id.next_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customServerIsStoredAndTheRestartedAppCallsIt() {
        choose(R.id.custom_radio, R.id.input, server.baseUrl());
        confirm();
        SharedPreferences prefs = PreferencesUtils.getAppPreferences();
        assertEquals(server.baseUrl(), prefs.getString("base_url", null));
        // A custom server stores an empty X-Host, not a missing one, so the later request carries
        // no X-Host header.
        assertEquals("", prefs.getString("x_host_api", null));
        Intent restart = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // ShadowProcess records the kill instead of ending the test process, so the test can go on
        // and restart the app itself.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        AppTestSupport.restart();
        assertTrue(new AccountLogic().getAccountStatus(Store.DEMO_EMAIL).blockingGet().isEmailRegistered());
    }

    @Test
    public void testServerKeepsTheXHost() {
        choose(R.id.debug_radio, R.id.x_host, "team-a");
        confirm();
        // The debug option stores a fixed test base URL no matter what is typed, while the x_host
        // field supplies the stored X-Host value "team-a".
        assertEquals("http://docs-service-test.example/api/",
                PreferencesUtils.getAppPreferences().getString("base_url", null));
        assertEquals("team-a", PreferencesUtils.getAppPreferences().getString("x_host_api", null));
    }

    @Test
    public void emptyUrlDoesNothing() {
        // With an empty URL, no dialog opens, nothing is stored and no restart is started, so each
        // of the three checks below reads null.
        choose(R.id.custom_radio, R.id.input, "");
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(PreferencesUtils.getAppPreferences().getString("base_url", null));
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
