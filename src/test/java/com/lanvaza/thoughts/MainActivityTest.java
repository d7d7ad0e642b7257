/*
 * Checks that a cold start through the package's launch intent lands on one of three screens,
 * chosen by the stored sign-in state. Each test seeds AccountAgent and OrganizationAgent, then
 * calls coldStart. coldStart starts the launcher activity, asserts that it is finishing, and reads
 * the class name of the next activity the shadow application recorded. The first test seeds
 * nothing, so it relies on that state being empty at the start of each test.
 */
package com.lanvaza.thoughts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.home.HomeActivity;
import com.lanvaza.thoughts.login.LoginLaunchActivity;
import com.lanvaza.thoughts.login.SelectOrgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cold-start routing: the manifest's launcher activity opens the screen that the stored sign-in
 * (AccountAgent) and current organisation (OrganizationAgent) call for, and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher activity as Android does and names the activity it opens. */
    private static String coldStart() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity from the manifest, so the
        // test follows whatever class the manifest names.
        Activity main = AppTestSupport.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(main.isFinishing());
        // getNextStartedActivity returns null when nothing was started, so a launcher that routes
        // nowhere ends in a NullPointerException here.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutSignInOpensTheLoginLanding() {
        assertEquals(LoginLaunchActivity.class.getName(), coldStart());
    }

    @Test
    public void signedInWithoutOrganisationOpensTheChoice() {
        AccountAgent.get().setAccessToken("token-of-an-earlier-sign-in");
        assertEquals(SelectOrgActivity.class.getName(), coldStart());
    }

    @Test
    public void signedInWithOrganisationOpensHome() {
        AccountAgent.get().setAccessToken("token-of-an-earlier-sign-in");
        // Home needs both a token and an organisation id; with the token alone the previous test
        // lands on the choice screen.
        OrganizationAgent.get().setCurrentOrgId("5f0000000001");
        assertEquals(HomeActivity.class.getName(), coldStart());
    }
}
