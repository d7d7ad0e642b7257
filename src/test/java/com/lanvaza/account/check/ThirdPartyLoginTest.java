/*
 * Robolectric tests of third-party sign-in started from the phone check. preCheck opens the check
 * from the landing screen, and chooseMoreWay picks an entry from the sheet of other ways. The
 * WeChat and dingLoginTxt tests only read the toast shown because no client app is installed. The
 * SSO test plays the browser's part: it posts the demo credentials to the page the WebView loaded,
 * reads the redirect without following it, and hands it to the WebView's client, then expects the
 * user to be signed in.
 */
package com.lanvaza.account.check;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvaza.account.R;
import com.lanvaza.account.signin.WebAuthenticatorActivity;
import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.login.SelectOrgActivity;
import com.lanvaza.thoughts.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StandInServer;
import server.Store;

/** Third-party sign-in from the phone check: WeChat, DingTalk (neither installed here) and SSO (SAML). */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static Activity preCheck() {
        Activity landing = AppTestSupport.launch();
        landing.findViewById(com.lanvaza.thoughts.R.id.login_launch_login_rl).performClick();
        return AppTestSupport.reach(landing, PreCheckActivity.class);
    }

    /** "More ways to sign in", then the item of that name in the sheet. */
    private static void chooseMoreWay(Activity preCheck, int name) {
        preCheck.findViewById(R.id.moreAccountLogin).performClick();
        String label = preCheck.getString(name);
        // A one-element array lets the lambda below keep the fragment it finds, since a lambda
        // cannot assign a local variable.
        Fragment[] sheet = new Fragment[1];
        // Waits until the sheet fragment is attached, has its view and shows at least one row.
        AppTestSupport.waitFor("the list of ways", () -> (sheet[0] = ((FragmentActivity) preCheck)
                .getSupportFragmentManager().findFragmentByTag("BottomThirdAccountListFragment")) != null
                && sheet[0].getView() != null
                && ((RecyclerView) sheet[0].getView().findViewById(R.id.recyclerView)).getChildCount() > 0);
        RecyclerView list = sheet[0].getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView itemName = list.getChildAt(i).findViewById(R.id.account_name);
            // Compares against the item text, so the label must match the shown string exactly.
            if (label.contentEquals(itemName.getText())) list.getChildAt(i).performClick();
        }
        AppTestSupport.waitFor("the choice", () -> true);
    }

    @Test
    public void weChatSaysItIsNotInstalled() {
        chooseMoreWay(preCheck(), R.string.wechat);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.account_not_install_wechat_client),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatsCallbackSaysItIsNotInstalled() {
        // Starting the entry activity directly, with no WeChat answer, must still show the
        // not-installed toast.
        AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.account_not_install_wechat_client),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dingTalkSaysItIsNotInstalled() {
        preCheck().findViewById(R.id.dingLoginTxt).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.account_not_install_dingtalk_client),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ssoSignsInThroughTheWebPageAndItsRedirect() throws Exception {
        Activity preCheck = preCheck();
        chooseMoreWay(preCheck, R.string.sso);
        WebAuthenticatorActivity web = AppTestSupport.reach(preCheck, WebAuthenticatorActivity.class);
        WebView page = web.findViewById(R.id.sign_in_webview);
        // The SSO page url carries next_url in its query, and the form post sends it back.
        Uri loaded = Uri.parse(shadowOf(page).getLastLoadedUrl());
        // what the page does when the user signs in at the identity provider: post, follow the redirect
        Request submit = new Request.Builder().url(loaded.buildUpon().clearQuery().build().toString())
                .post(new FormBody.Builder().add("next_url", loaded.getQueryParameter("next_url"))
                        .add("email", Store.DEMO_EMAIL).add("password", Store.DEMO_PASSWORD).build()).build();
        // Redirects are not followed, so the 302 and its Location header come back to the test.
        try (Response r = new OkHttpClient.Builder().followRedirects(false).build().newCall(submit).execute()) {
            assertEquals(302, r.code());
            // The WebView client gets the redirect target just as a page load would give it, which
            // must finish the web sign-in.
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, r.header("Location"));
        }
        AppTestSupport.reach(web, SelectOrgActivity.class);
        // The signed-in user must be the demo email's account.
        assertEquals(server.store.findByEmail(Store.DEMO_EMAIL).id, AccountAgent.get().getUserId());
    }
}
