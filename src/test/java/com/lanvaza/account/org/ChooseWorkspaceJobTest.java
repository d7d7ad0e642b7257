/*
 * Checks the organisation choice screen against the server. The first organisation in the server's
 * store is given a past expiry date, and a second organisation is added for the same creator. The
 * test then signs in, opens the screen for a result and inspects the first two rows of its list.
 * The expired row must show the expiry text and the other row must hide it. Tapping the expired
 * row must finish the screen with RESULT_OK and a Workspace carrying the expired organisation's
 * id.
 */
package com.lanvaza.account.org;

import static com.lanvaza.thoughts.AppTestSupport.launch;
import static com.lanvaza.thoughts.AppTestSupport.next;
import static com.lanvaza.thoughts.AppTestSupport.signIn;
import static com.lanvaza.thoughts.AppTestSupport.startServer;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.account.model.Workspace;
import com.lanvaza.thoughts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import server.StandInServer;
import server.Store;

/**
 * The account module's organisation choice lists the user's organisations with their
 * plan state; an expired one is marked, and entered as the app's account preferences allow. Nothing in the app starts this
 * screen, so the test starts it, signed in, through its own launchForResult.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseWorkspaceJobTest {

    private StandInServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void expiredOrganisationIsMarkedAndChosenAsTheAppAllows() {
        server = startServer();
        // This relies on the store holding at least one organisation at start, since
        // iterator().next() throws on an empty collection.
        Store.Org expired = server.store.orgs.values().iterator().next();
        // The expiry is set to one day (86,400,000 ms) before the current time, so it counts as
        // already passed.
        expired.expired = new Date(System.currentTimeMillis() - 86_400_000L);
        // The new organisation is added for the expired organisation's creator, which gives that
        // user a second organisation; the wait below needs two rows.
        server.store.addOrg("Active Team", server.store.users.get(expired.creatorId));
        launch();
        Activity select = signIn();
        ChooseWorkspaceActivity.launchForResult(select);
        Activity choose = next(select);
        RecyclerView list = choose.findViewById(R.id.recyclerview);
        // Rows are filled only after the server replies, so the test idles until at least two
        // child views exist before indexing them.
        waitFor("organisations listed", () -> list.getChildCount() >= 2);

        // Row 0 is taken to be the expired organisation and row 1 the active one, so these
        // assertions depend on the list showing them in that order.
        View expiredRow = list.getChildAt(0);
        TextView expiry = expiredRow.findViewById(R.id.tv_expire_desc);
        assertEquals(View.VISIBLE, expiry.getVisibility());
        assertEquals(choose.getString(R.string.account_org_expire_plural_expired), expiry.getText().toString());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_expire_desc).getVisibility());
        // The app's account preferences (LoginPreferenceProvider) let an expired one be entered.
        expiredRow.performClick();

        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Workspace chosen = (Workspace) shadowOf(choose).getResultIntent()
                .getSerializableExtra(ChooseWorkspaceActivity.EXTRA_WORKSPACE);
        assertEquals(expired.id, chosen.getId());
    }
}
