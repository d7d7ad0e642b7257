/*
 * Drives the DingTalk callback activity and the WeChat entry activity against the test server.
 * Each test binds a third-party code to the demo account in the server's store and launches the
 * app. It then delivers answers and waits for the screen to finish and hand off to
 * SelectOrgActivity. The server each test starts is shut down after it.
 */
package com.lanvaza.thoughts.ddshare;

import static com.lanvaza.thoughts.AppTestSupport.launch;
import static com.lanvaza.thoughts.AppTestSupport.reach;
import static com.lanvaza.thoughts.AppTestSupport.startServer;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.a_2;
import com.lanvaza.account.setting.DingAgent;
import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.login.SelectOrgActivity;
import com.lanvaza.thoughts.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import server.Store;

/**
 * The DingTalk and WeChat callback screens: each ends the answer it gets, a sign-in by
 * an account bound to the third-party code going on into the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyCallbackJobTest {

    /**
     * Started inside each test; stop() shuts it down after every test.
     */
    private StandInServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void dingTalksAnswerEndsACancelAndSignsInABoundAccount() {
        server = startServer();
        // The key joins the provider name and the code with a colon, as in dingtalk:ding-code, and
        // the answer below must carry the same code for its sign-in to find the demo account.
        server.store.thirdAccounts.put("dingtalk:ding-code", server.store.findByEmail(Store.DEMO_EMAIL).id);
        launch();

        // An answer with error code -2 and no auth code finishes the screen right away, without
        // any wait.
        Activity cancelled = AppTestSupport.start(answer(-2, null));
        assertTrue(cancelled.isFinishing());

        // Error code 0 with the bound code signs in asynchronously, so the test waits for the
        // screen to finish before it checks the next screen and the stored user id.
        Activity answered = AppTestSupport.start(answer(0, "ding-code"));
        waitFor("signed in", answered::isFinishing);
        reach(answered, SelectOrgActivity.class);
        assertEquals(server.store.findByEmail(Store.DEMO_EMAIL).id, AccountAgent.get().getUserId());
    }

    @Test
    public void weChatsAnswerToTheCardEndsAndItsSignInGoesOn() {
        server = startServer();
        server.store.thirdAccounts.put("wechat:wx-code", server.store.findByEmail(Store.DEMO_EMAIL).id);
        launch();

        WXEntryActivity shared = (WXEntryActivity) AppTestSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
        // An empty SendMessageToWX.Resp is enough to finish the screen; no code is involved.
        shared.onResp(new SendMessageToWX.Resp());
        assertTrue(shared.isFinishing());

        WXEntryActivity signIn = (WXEntryActivity) AppTestSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
        // A fresh instance handles the SendAuth answer, whose code matches the wechat:wx-code key
        // bound above.
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx-code";
        signIn.onResp(auth);
        waitFor("signed in", signIn::isFinishing);
        reach(signIn, SelectOrgActivity.class);
    }

    /** The DingTalk client's answer to the app's sign-in request. */
    private static Intent answer(int errCode, String code) {
        // Builds the answer with a_2's extra keys and DingAgent.AUTH_STATE as its state, so only
        // the error code and the auth code vary between calls.
        return new Intent(RuntimeEnvironment.getApplication(), DDShareActivity.class)
                .putExtra(a_2.EXTRA_ERR_CODE, errCode)
                .putExtra(a_2.EXTRA_AUTH_CODE, code)
                .putExtra(a_2.EXTRA_STATE, DingAgent.AUTH_STATE);
    }
}
