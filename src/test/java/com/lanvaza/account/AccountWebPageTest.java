/*
 * Robolectric test that reaches the sign-up form through the phone-first flow, clicks the privacy
 * link and checks the page that opens. It borrows PhoneFirstLoginTest's static steps for the
 * phone, the captcha and the SMS code, in that order, each taking the activity the last one
 * returned. It runs against a server started before each test and shut down after it.
 */
package com.lanvaza.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvaza.account.check.PhoneFirstLoginTest;
import com.lanvaza.thoughts.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The account web page: the privacy policy link of the sign-up form opens it. */
@RunWith(RobolectricTestRunner.class)
public class AccountWebPageTest {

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
    public void thePrivacyLinkOpensThePolicyPage() {
        // The wait below expects the code screen to turn into the name form, which is where the
        // policy links are.
        Activity preCheck = PhoneFirstLoginTest.enterPhone("13900000002");
        PhoneFirstLoginTest.passCaptcha(server, preCheck);
        Activity form = PhoneFirstLoginTest.enterCode(preCheck);
        AppTestSupport.waitFor("the name form", () -> form.findViewById(R.id.serviceTv) != null);
        TextView policies = form.findViewById(R.id.serviceTv);
        // The spans come back in text order; the test relies on the privacy link being the second
        // one, links[1].
        ClickableSpan[] links = ((Spanned) policies.getText()).getSpans(0, policies.length(), ClickableSpan.class);
        links[1].onClick(policies);
        Activity page = AppTestSupport.reach(form, WebViewActivity.class);
        WebView web = findWebView(page.getWindow().getDecorView());
        // The WebView's last loaded url must equal the privacy url from the preferences.
        assertEquals(AccountFacade.getPreference().getPrivacyUrl(), shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Depth-first search of the view tree; it returns the first WebView it meets, or null if there
     * is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
