/*
 * Checks under Robolectric that tapping the privacy text on the first screen the app launches
 * opens the privacy activity, and that its web view loads the expected page.
 */
package com.lanvaza.thoughts.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The privacy text of the login landing opens the privacy page in a web view. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyRuleActivityTest {

    @Test
    public void landingsPrivacyTextLoadsThePrivacyPage() {
        Activity landing = AppTestSupport.launch();
        landing.findViewById(R.id.privacy_policy_tv).performClick();
        // The page is taken from whatever the landing started after the click, so the type check
        // below confirms which screen opened.
        Activity page = AppTestSupport.follow(landing);
        assertTrue(page instanceof PrivacyRuleActivity);
        WebView web = page.findViewById(R.id.web_view);
        // The shadow records the last URL given to the web view, so this passes only if the
        // activity itself asked for that page.
        assertEquals("https://www.vendor.example/privacy", shadowOf(web).getLastLoadedUrl());
    }
}
