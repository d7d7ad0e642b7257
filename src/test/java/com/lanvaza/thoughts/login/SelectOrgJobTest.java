package com.lanvaza.thoughts.login;

import static com.lanvaza.thoughts.AppTestSupport.launch;
import static com.lanvaza.thoughts.AppTestSupport.next;
import static com.lanvaza.thoughts.AppTestSupport.returnResult;
import static com.lanvaza.thoughts.AppTestSupport.signIn;
import static com.lanvaza.thoughts.AppTestSupport.startServer;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lanvaza.account.check.PreCheckActivity;
import com.lanvaza.account.org.ChooseOrgSizeActivity;
import com.lanvaza.account.org.NewOrgActivity;
import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.databinding.AbstractSwitchOrgBinding;
import com.lanvaza.thoughts.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import server.Store;

/** Choosing an organisation after sign-in, and creating one when there is none. */
@RunWith(RobolectricTestRunner.class)
public class SelectOrgJobTest {

    /**
     * Started inside each test after any store setup the test needs, and shut down in stop().
     */
    private StandInServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void choosingAnOrganisationEntersHome() {
        server = startServer();
        // The store is read directly, so org is the same object the server answers with, and its
        // id and name give the expected values.
        Store.Org org = server.store.orgs.values().iterator().next();
        launch();
        Activity select = signIn();
        clickFirstOrganisation(select);
        waitFor("organisation chosen", () -> org.id.equals(OrganizationAgent.get().getCurrentOrgId()));
        assertEquals(org.name, OrganizationAgent.get().getCurrentOrgName());
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is told which organisation to open through the organizationId extra, which must
        // match the chosen id.
        assertEquals(org.id, home.getStringExtra("organizationId"));
        assertTrue(select.isFinishing());
    }

    @Test
    public void anOrganisationNotInitialisedIsNotEntered() {
        server = startServer();
        // Clearing initialized on the only organisation makes the choice be refused, so the
        // current org id stays empty, nothing is started and the select screen stays open.
        server.store.orgs.values().iterator().next().initialized = false;
        launch();
        Activity select = signIn();
        clickFirstOrganisation(select);
        waitFor("the refusal", () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("", OrganizationAgent.get().getCurrentOrgId());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(select.isFinishing());
    }

    @Test
    public void switchUserSignsOutToTheLogin() {
        server = startServer();
        launch();
        Activity select = signIn();
        select.findViewById(R.id.switch_user_tv).performClick();
        // Signing out clears the access token before the login screen opens, so the empty token
        // can be checked straight after the click.
        assertEquals("", AccountAgent.get().getAccessToken());
        assertTrue(next(select) instanceof PreCheckActivity);
        assertTrue(select.isFinishing());
    }

    @Test
    public void withoutOrganisationOneIsCreatedThenListedAndEntered() {
        server = startServer();
        // With every organisation removed, the select screen shows its create page, and the test
        // waits for the create button to be inflated.
        server.store.orgs.clear();
        launch();
        Activity select = signIn();
        waitFor("the create page", () -> select.findViewById(R.id.create_org_btn) != null);
        select.findViewById(R.id.create_org_btn).performClick();
        Activity newOrg = next(select);
        assertTrue(newOrg instanceof NewOrgActivity);
        // The new-organisation form shows layout_existing_phone only after the account has been
        // read, which marks it as ready for input.
        waitFor("the account read", () -> newOrg.findViewById(R.id.layout_existing_phone).getVisibility() == View.VISIBLE);
        ((EditText) newOrg.findViewById(R.id.et_org_name)).setText("Design Team");
        newOrg.findViewById(R.id.et_org_size).performClick();
        Activity sizes = next(newOrg);
        assertTrue(sizes instanceof ChooseOrgSizeActivity);
        RecyclerView sizeList = sizes.findViewById(R.id.recyclerview);
        sizeList.getChildAt(0).findViewById(R.id.tv_org_size).performClick();
        // The first size row's choice reaches the form only when the size screen's result is
        // passed back, and only then, with name and size both set, is the create button enabled.
        returnResult(sizes, newOrg);
        assertTrue(newOrg.findViewById(R.id.bt_login).isEnabled());
        newOrg.findViewById(R.id.bt_login).performClick();
        waitFor("the organisation created", newOrg::isFinishing);
        // Handing the form's result back to the select screen makes it reload the list, which now
        // holds the single created organisation.
        returnResult(newOrg, select);

        // The store was emptied earlier, so the only organisation left is the one the form
        // created.
        Store.Org created = server.store.orgs.values().iterator().next();
        assertEquals("Design Team", created.name);
        clickFirstOrganisation(select);
        waitFor("organisation chosen", () -> created.id.equals(OrganizationAgent.get().getCurrentOrgId()));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static void clickFirstOrganisation(Activity select) {
        assertTrue(select.toString(), select instanceof SelectOrgActivity);
        // The list sits in the binding of the fragment tagged "SelectOrgFragment", and the row
        // count is polled because the list fills from a server call.
        RecyclerView list = AppTestSupport.<AbstractSwitchOrgBinding>binding(select, "SelectOrgFragment").recyclerView;
        // Exactly one row is expected, since these tests keep a single organisation in the store;
        // the first row is then clicked.
        waitFor("organisations listed", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
    }
}
