/*
 * Checks the login landing that a first start routes to: the intro animation that fades in the
 * button panel, the server button opening ConfigServerActivity, and the login button opening
 * PreCheckActivity. The build type comes from the manifest's override_build meta-data, and AppEnv
 * keeps it in a static field, so buildType() rewrites the meta-data and clears that field, and
 * forgetBuildType() clears it again after every test so the next test reads the manifest afresh.
 */
package com.lanvaza.thoughts.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.lanvaza.account.check.PreCheckActivity;
import com.lanvaza.thoughts.AppEnv;
import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** The login landing, reached as the app routes a first start. */
@RunWith(RobolectricTestRunner.class)
public class LoginLaunchActivityTest {

    /**
     * Robolectric only records the launch, so the class name of the next started intent stands for
     * the screen that the click opens; with no launch recorded, this fails with a
     * NullPointerException.
     */
    private static String clickAndName(Activity landing, int viewId) {
        landing.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** The manifest's override_build meta-data, which AppEnv reads once and keeps. */
    private void buildType(String type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("override_build", type);
        forgetBuildType();
    }

    @After
    public void forgetBuildType() throws Exception {
        // Reflection sets the static buildType to null, which makes AppEnv read the meta-data
        // again the next time it is asked.
        Field kept = AppEnv.class.getDeclaredField("buildType");
        kept.setAccessible(true);
        kept.set(null, null);
    }

    @Test
    public void introPlaysAndTheServerButtonOpensTheServerSetting() {
        Activity landing = AppTestSupport.launch();
        assertTrue(landing instanceof LoginLaunchActivity);
        View panel = landing.findViewById(R.id.login_launch_page_ll);
        // The panel starts fully transparent, and two seconds of main-looper time let the intro
        // run to full opacity.
        assertEquals(0f, panel.getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1f, panel.getAlpha(), 0f);
        assertEquals(View.VISIBLE, landing.findViewById(R.id.icon_login_center_move_iv).getVisibility());
        assertEquals(View.INVISIBLE, landing.findViewById(R.id.icon_login_move_iv).getVisibility());
        // the manifest builds the app as beta, so the server setting can be reached
        assertEquals(View.VISIBLE, landing.findViewById(R.id.server_tv).getVisibility());
        assertEquals(ConfigServerActivity.class.getName(), clickAndName(landing, R.id.server_tv));
    }

    @Test
    public void loginButtonOpensTheAccountModulesLogin() {
        Activity landing = AppTestSupport.launch();
        assertEquals(PreCheckActivity.class.getName(), clickAndName(landing, R.id.login_launch_login_rl));
    }

    @Test
    public void aReleaseBuildHidesTheServerButton() throws Exception {
        // Must come before launch(), because the landing decides whether to show the server button
        // from the build type it reads while starting.
        buildType("release");
        Activity landing = AppTestSupport.launch();
        // The looper is advanced past the intro first, so the check sees the visibility that is
        // left in place once the animation has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, landing.findViewById(R.id.server_tv).getVisibility());
    }
}
