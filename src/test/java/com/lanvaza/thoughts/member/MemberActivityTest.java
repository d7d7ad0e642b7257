package com.lanvaza.thoughts.member;

import static com.lanvaza.thoughts.AppTestSupport.click;
import static com.lanvaza.thoughts.AppTestSupport.clickText;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static com.lanvaza.thoughts.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.databinding.AbstractSearchBarBinding;
import com.lanvaza.thoughts.databinding.MemberRoleDialogBinding;
import com.lanvaza.thoughts.databinding.MemberTextListBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import server.Store;

/** The older member screen of a workspace: its list, a search, a role change. */
@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {

    /**
     * Its store is both the data the app reads over the network and the place the test checks for
     * changes.
     */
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
    public void listsSearchesAndChangesARole() {
        Store store = server.store;
        Store.User demo = store.findByEmail(Store.DEMO_EMAIL);
        Store.Org org = store.orgsOf(demo.id).get(0);
        Store.User erin = store.addUser("Erin", "erin@example.com", null, "erin", "pw");
        Store.User frank = store.addUser("Frank", "frank@example.com", null, "frank", "pw");
        store.addMember(org, erin, 0);
        store.addMember(org, frank, 0);
        Store.Workspace w = store.addWorkspace(org, demo, "Archive", false);
        // The handles are kept because the waits below poll their roleId fields directly. A wait
        // passes only once the server has updated these very objects.
        Store.WorkspaceMember erinIn = store.addWorkspaceMember(w, erin.id, null, Store.ROLE_MEMBER);
        Store.WorkspaceMember frankIn = store.addWorkspaceMember(w, frank.id, null, Store.ROLE_MEMBER);

        // The screen is started only after launch, sign-in and the home screen, so it runs with
        // the demo user signed in.
        AppTestSupport.launch();
        AppTestSupport.signIn();
        AppTestSupport.openHome(server);
        // nothing in the app opens this screen; it is started as its intent asks
        Activity members = AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), MemberActivity.class)
                .putExtra("workSpaceId", w.id));
        View list = AppTestSupport.binding(members, "MemberFragment").getRoot();
        // Rows arrive asynchronously, so the test polls until both names are on screen rather than
        // checking once.
        waitFor("members listed", () -> withText(list, "Erin") != null && withText(list, "Frank") != null);

        clickText(list, "Erin");
        // The dialog is found under a name that includes the fragment that opened it. That is why
        // the dialog opened from search results is looked up under a different name further down.
        MemberRoleDialogBinding role = AppTestSupport.binding(members, "MemberListFragment_MemberRoleDialogFragment");
        click(role.adminRoleLayout);
        // The check reads the store, not the screen, so it proves the change reached the server.
        waitFor("role changed", () -> Store.ROLE_ADMIN.equals(erinIn.roleId));

        // The same MemberFragment name gives the search bar binding here. Text typed into it is
        // what brings up MemberSearchFragment.
        AbstractSearchBarBinding bar = AppTestSupport.binding(members, "MemberFragment");
        bar.searchEt.setText("fra");
        MemberTextListBinding search = AppTestSupport.binding(members, "MemberSearchFragment");
        waitFor("found", () -> withText(search.memberList, "Frank") != null);
        // "fra" matches Frank only, so the search results are a name filter and not the full list.
        assertEquals(null, withText(search.memberList, "Erin"));
        clickText(search.memberList, "Frank");
        role = AppTestSupport.binding(members, "MemberSearchFragment_MemberRoleDialogFragment");
        click(role.adminRoleLayout);
        waitFor("role changed", () -> Store.ROLE_ADMIN.equals(frankIn.roleId));
        // Erin is still admin, so the second change touched only Frank's membership.
        assertEquals(Store.ROLE_ADMIN, erinIn.roleId);
    }
}
