/*
 * Checks the settings screen as a user reaches it. Setup starts the server, launches the app,
 * signs in and opens home. It waits until AccountAgent holds the user's email, taps the avatar on
 * the recent page and keeps the started SettingActivity and its page binding in view. Each test
 * drives a card or the action button, then checks the page texts, the AccountAgent and
 * OrganizationAgent values, the server's store or the activities started. The organisation switch
 * goes through OrganizationDialog, a child fragment of the settings page, and one test recreates
 * the activity to check that the switch is not repeated.
 */
package com.lanvaza.thoughts.setting;

import static com.lanvaza.thoughts.AppTestSupport.binding;
import static com.lanvaza.thoughts.AppTestSupport.launch;
import static com.lanvaza.thoughts.AppTestSupport.next;
import static com.lanvaza.thoughts.AppTestSupport.openHome;
import static com.lanvaza.thoughts.AppTestSupport.signIn;
import static com.lanvaza.thoughts.AppTestSupport.startServer;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.SettingActivity;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.databinding.AbstractSettingBinding;
import com.lanvaza.thoughts.login.LoginLaunchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;
import server.Store;

/**
 * Settings (and the switch of organisation from settings), opened as the app opens them: from
 * home's avatar, signed in with an organisation chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {

    private StandInServer server;
    private Activity home;
    private Activity settings;
    private AbstractSettingBinding view;

    @Before
    public void openSettings() {
        server = startServer();
        launch();
        signIn();
        home = openHome(server);
        // The avatar is tapped only after the user's email has loaded, since the tests assert on
        // the user's details.
        waitFor("the user read", () -> !AccountAgent.get().getUserEmail().isEmpty());
        // AppTestSupport.binding gives the RecentFragment's binding, whose root holds the avatar.
        binding(home, "RecentFragment").getRoot().findViewById(R.id.avatar_iv).performClick();
        settings = next(home);
        assertTrue(settings instanceof SettingActivity);
        // The settings page is the fragment in R.id.content, and its binding exposes the cards and
        // texts the tests use.
        Fragment page = ((AppCompatActivity) settings).getSupportFragmentManager().findFragmentById(R.id.content);
        view = DataBindingUtil.getBinding(page.getView());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsTheUserAndTheOrganisation() {
        // nameText shows the organisation's name, which becomes "Second Team" after a switch.
        assertEquals("Demo Team", view.nameText.getText().toString());
        assertEquals(Store.DEMO_EMAIL, view.emailText.getText().toString());
        assertEquals("Demo", view.statusText.getText().toString());
    }

    @Test
    public void switchesTheOrganisationThroughTheDialog() {
        // The second organisation is added after settings opened, so the dialog must load the list
        // afresh to show two rows.
        Store.Org second = server.store.addOrg("Second Team", server.store.findByEmail(Store.DEMO_EMAIL));
        view.thirdCard.performClick();
        Fragment fragment = ((AppCompatActivity) settings).getSupportFragmentManager().findFragmentById(R.id.content);
        waitFor("the organisation dialog", () -> fragment.getChildFragmentManager()
                .findFragmentByTag(OrganizationDialog.class.getSimpleName()) != null);
        OrganizationDialog dialog = (OrganizationDialog) fragment.getChildFragmentManager()
                .findFragmentByTag(OrganizationDialog.class.getSimpleName());
        RecyclerView list = (RecyclerView) dialog.getView();
        waitFor("organisations listed", () -> list.getChildCount() == 2);
        // Row 1 is taken to be the added organisation, following the order in which the store
        // created them.
        list.getChildAt(1).performClick();
        // The switch completes asynchronously: the current org id is polled before the page's name
        // is checked.
        waitFor("organisation switched", () -> second.id.equals(OrganizationAgent.get().getCurrentOrgId()));
        assertEquals("Second Team", view.nameText.getText().toString());
    }

    @Test
    public void aSwitchIsNotRepeatedWhenTheScreenTurns() {
        Store.Org second = server.store.addOrg("Second Team", server.store.findByEmail(Store.DEMO_EMAIL));
        view.thirdCard.performClick();
        Fragment fragment = ((AppCompatActivity) settings).getSupportFragmentManager().findFragmentById(R.id.content);
        waitFor("the organisation dialog", () -> fragment.getChildFragmentManager()
                .findFragmentByTag(OrganizationDialog.class.getSimpleName()) != null);
        RecyclerView list = (RecyclerView) fragment.getChildFragmentManager()
                .findFragmentByTag(OrganizationDialog.class.getSimpleName()).getView();
        waitFor("organisations listed", () -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        waitFor("organisation switched", () -> second.id.equals(OrganizationAgent.get().getCurrentOrgId()));
        // Idles so any toast from the switch is shown before counting; only toasts caused by the
        // recreation would change the count.
        shadowOf(Looper.getMainLooper()).idle();
        int toasts = ShadowToast.shownToastCount();

        // The ActivityController is read by reflection from the shadow's private "controller"
        // field so the same activity can be recreated as on a configuration change.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(settings), "controller");
        AppCompatActivity turned = (AppCompatActivity) controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = turned.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("Second Team", ((AbstractSettingBinding) DataBindingUtil.getBinding(page.getView())).nameText.getText().toString());
        // After recreation the page keeps the new organisation, shows no extra toast and has no
        // reopened dialog.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(page.getChildFragmentManager().findFragmentByTag(OrganizationDialog.class.getSimpleName()));
    }

    @Test
    public void feedbackOpensAMailAfterTheLicence() {
        // Registers an activity that accepts mailto SENDTO intents so the app finds a mail handler
        // when it resolves its intent.
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mailApp, mail);
        view.secondCard.performClick();
        Intent[] sent = new Intent[1];
        // The mail intent is not started at once, so the settings shadow is polled until a started
        // activity is recorded.
        waitFor("the mail", () -> (sent[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SENDTO, sent[0].getAction());
        assertEquals("mailto:support@vendor.example", sent[0].getDataString());
    }

    @Test
    public void logOutSignsOutAndReturnsToTheLoginLanding() {
        Store.User demo = server.store.findByEmail(Store.DEMO_EMAIL);
        // The token is put both on the server user and in AccountAgent, so logout's removal on the
        // server can be checked.
        demo.deviceTokens.add("device-1");
        AccountAgent.get().setPushToken("device-1");
        view.actionButton.performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // Right after confirming, the local token and org id are empty strings, login is started
        // and settings finishes; the server's token removal is then awaited.
        assertEquals("", AccountAgent.get().getAccessToken());
        assertEquals("", OrganizationAgent.get().getCurrentOrgId());
        assertTrue(next(settings) instanceof LoginLaunchActivity);
        assertTrue(settings.isFinishing());
        waitFor("the device signed out", demo.deviceTokens::isEmpty);
    }

    @Test
    public void aboutShowsTheVersion() {
        // The first card opens AboutActivity, whose tip_tv shows the version string.
        view.firstCard.performClick();
        Activity about = next(settings);
        assertTrue(about instanceof AboutActivity);
        assertEquals("3.10.1", ((TextView) about.findViewById(R.id.tip_tv)).getText().toString());
    }
}
