package com.lanvaza.thoughts.home;

import static com.lanvaza.thoughts.AppTestSupport.launch;
import static com.lanvaza.thoughts.AppTestSupport.next;
import static com.lanvaza.thoughts.AppTestSupport.reach;
import static com.lanvaza.thoughts.AppTestSupport.signIn;
import static com.lanvaza.thoughts.AppTestSupport.start;
import static com.lanvaza.thoughts.AppTestSupport.startServer;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.databinding.OrganizationBaseBinding;
import com.lanvaza.thoughts.login.SelectOrgActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import server.Store;

/** The older organisation picker, and home leaving an organisation that is no longer the user's. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationJobTest {

    private StandInServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Nothing in the app opens the older picker; the test opens it by its manifest entry. */
    @Test
    public void olderPickerEntersTheChosenOrganisation() {
        server = startServer();
        // A second organisation for the demo user gives the picker two rows, so the row at index 1
        // is "Second Team".
        Store.Org second = server.store.addOrg("Second Team", server.store.findByEmail(Store.DEMO_EMAIL));
        launch();
        Activity select = signIn();
        // The picker's list lives in the binding of the fragment tagged with
        // OrganizationFragment's simple name.
        Activity picker = start(new Intent(RuntimeEnvironment.getApplication(), OrganizationActivity.class));
        RecyclerView list = AppTestSupport.<OrganizationBaseBinding>binding(picker,
                OrganizationFragment.class.getSimpleName()).recyclerView;
        waitFor("organisations listed", () -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        // Choosing a row stores the organisation through OrganizationAgent asynchronously, so the
        // current id is polled before the stored name is checked.
        waitFor("organisation chosen", () -> second.id.equals(OrganizationAgent.get().getCurrentOrgId()));
        assertEquals("Second Team", OrganizationAgent.get().getCurrentOrgName());
        assertTrue(next(picker) instanceof HomeActivity);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void homeSendsTheUserBackWhenTheOrganisationIsNoLongerTheirs() {
        server = startServer();
        Store.Org org = server.store.orgs.values().iterator().next();
        launch();
        signIn();
        // Storing the organisation before its members are cleared makes the next launch go to home
        // for an organisation that the server no longer counts as the user's.
        OrganizationAgent.get().setCurrentOrgId(org.id);
        org.members.clear();
        // The launcher opens home for the stored organisation; home finds it gone and leaves.
        reach(launch(), SelectOrgActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.deleted_work_space),
                ShadowToast.getTextOfLatestToast());
    }
}
