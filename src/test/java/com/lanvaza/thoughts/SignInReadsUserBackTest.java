/*
 * Follows the path from the account module's email login to the core API's current-user call,
 * against a StandInServer that is started before each test and shut down after it. The login
 * stores a token that AppServiceProvider then sends. The user id and email the API returns must
 * therefore match what AccountLogic recorded.
 */
package com.lanvaza.thoughts;

import static org.junit.Assert.assertEquals;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.model.UserMe;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import server.Store;

/**
 * The app joined as MainApp joins it, pointed at the stand-in server by its server setting: the
 * account module signs in, and the core API then reads the signed-in user with the stored token.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInReadsUserBackTest {

    private StandInServer server;

    @Before
    public void setUp() throws IOException {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    @Test
    public void signInThroughTheAccountClientThenReadTheUserThroughTheCoreApi() {
        AccountLogic accountLogic = new AccountLogic();
        // blockingGet waits for the login to complete, so the token is stored before the core API
        // call reads it.
        accountLogic.loginWithEmail(Store.DEMO_EMAIL, Store.DEMO_PASSWORD).blockingGet();

        // blockingFirst blocks until the first emission and uses only that one.
        UserMe me = AppServiceProvider.getInstance().getCurrentUser().blockingFirst();
        // Comparing against AccountLogic's own user id ties the two modules together through the
        // shared token.
        assertEquals(accountLogic.getUserId(), me.id);
        assertEquals(Store.DEMO_EMAIL, me.email);
    }
}
