/*
 * Seeds an organisation with two users, two teams and an empty workspace, then walks from the
 * workspace directory through the member screen to the invite screen. One person and one team are
 * invited from the recommended list, then one of each from the search results. Each invite is
 * confirmed by a Store record, keyed by user id for a person and by team id for a team, and at the
 * end all four must be listed back on the member screen.
 */
package com.lanvaza.thoughts.workspace.member.add;

import static com.lanvaza.thoughts.AppTestSupport.click;
import static com.lanvaza.thoughts.AppTestSupport.next;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static com.lanvaza.thoughts.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.AddWorkspaceMemberBinding;
import com.lanvaza.thoughts.databinding.MemberRecommendBaseBinding;
import com.lanvaza.thoughts.databinding.WorkspaceDirBinding;
import com.lanvaza.thoughts.databinding.WorkspaceMemberBinding;
import com.lanvaza.thoughts.databinding.WorkspaceMemberSearchBinding;
import com.lanvaza.thoughts.databinding.WorkspaceSettingBaseBinding;
import com.lanvaza.thoughts.workspace.member.WorkspaceMemberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import server.Store;

/** Inviting the organisation's members and teams into a workspace. */
@RunWith(RobolectricTestRunner.class)
public class AddWorkspaceMemberActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The row that shows the name, scrolled to from the top as a user would. */
    private static View row(RecyclerView list, String name) {
        // Starting from the top means every search runs in the same order, whatever scrolling came
        // before.
        list.scrollToPosition(0);
        // This reads as found || (canScroll && scrollDown). While the name is not shown and the
        // list can still scroll, each check scrolls half a screen and still reports false, so only
        // a shown row ends the wait. For example, with a height of 800 the list moves 400 pixels
        // per check.
        waitFor(name + " shown", () -> withText(list, name) != null || list.canScrollVertically(1)
                && scrollDown(list));
        // withText gives the view that holds the text, and climbing until the parent is the list
        // yields the whole item, so a lookup by id searches the full row.
        View row = withText(list, name);
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    private static View addButton(RecyclerView list, String name) {
        // The add control is looked up inside that row, so a tap invites the named entry and not a
        // neighbour.
        return row(list, name).findViewById(R.id.add_tv);
    }

    private static boolean scrollDown(RecyclerView list) {
        list.scrollBy(0, list.getHeight() / 2);
        // It always returns false, so it can sit inside a waitFor condition just for its
        // scrolling.
        return false;
    }

    @Test
    public void invitesRecommendedAndSearchedMembersAndTeams() {
        Store store = server.store;
        Store.User demo = store.findByEmail(Store.DEMO_EMAIL);
        Store.Org org = store.orgsOf(demo.id).get(0);
        Store.User carol = store.addUser("Carol", "carol@example.com", null, "carol", "pw");
        Store.User dan = store.addUser("Dan", "dan@example.com", null, "dan", "pw");
        store.addMember(org, carol, 0);
        store.addMember(org, dan, 0);
        Store.Team design = store.addTeam(org, "Design", carol);
        Store.Team sales = store.addTeam(org, "Sales", dan);
        Store.Workspace w = store.addWorkspace(org, demo, "Launch", false);

        AppTestSupport.launch();
        AppTestSupport.signIn();
        Activity dir = AppTestSupport.openWorkspace(server, "Launch");
        WorkspaceDirBinding dirBinding = AppTestSupport.binding(dir, null);
        waitFor("workspace loaded", () -> "Launch".contentEquals(dirBinding.emptyTv.getText()));
        shadowOf(dir).clickMenuItem(R.id.action_item_more);
        WorkspaceSettingBaseBinding more = AppTestSupport.binding(dir, "WorkspaceDirBottomSheet");
        click(more.memberManagementText);
        Activity members = next(dir);
        assertTrue(members.toString(), members instanceof WorkspaceMemberActivity);
        WorkspaceMemberBinding memberList = AppTestSupport.binding(members, null);
        // Tapping the empty view starts the invite screen, which is checked by type just below.
        click(memberList.emptyTv);
        Activity add = next(members);
        assertTrue(add.toString(), add instanceof AddWorkspaceMemberActivity);

        // recommended: the organisation's members and teams
        MemberRecommendBaseBinding recommended = AppTestSupport.binding(add, "WorkspaceMemberRecommendFragment");
        // Carol and Design come from the recommended list, and Dan and Sales come from the search,
        // so each source adds one person and one team.
        click(addButton(recommended.recommendRecyclerView, "Carol"));
        waitFor("Carol invited", () -> store.workspaceMember(w, carol.id, null) != null);
        click(addButton(recommended.recommendRecyclerView, "Design"));
        // A team is looked up with a null user id and the team's id, the mirror of the user lookup
        // above.
        waitFor("Design invited", () -> store.workspaceMember(w, null, design.id) != null);

        // searched: members and teams of the organisation
        AddWorkspaceMemberBinding b = AppTestSupport.binding(add, null);
        // A single letter that both "Dan" and "Sales" contain. The search fragment's binding is
        // fetched only after typing.
        b.input.setText("a");
        WorkspaceMemberSearchBinding searched = AppTestSupport.binding(add, "WorkspaceMemberSearchFragment");
        click(addButton(searched.resultList, "Dan"));
        waitFor("Dan invited", () -> store.workspaceMember(w, dan.id, null) != null);
        click(addButton(searched.resultList, "Sales"));
        waitFor("Sales invited", () -> store.workspaceMember(w, null, sales.id) != null);
        // The test never picks a role, yet Dan's record must hold ROLE_MEMBER.
        assertEquals(Store.ROLE_MEMBER, store.workspaceMember(w, dan.id, null).roleId);

        // back on the members screen, the invited are listed
        click(b.title);
        // Tapping the title must finish the invite screen straight away, since isFinishing is
        // asserted without any wait.
        assertTrue(add.isFinishing());
        for (String name : new String[]{"Carol", "Design", "Dan", "Sales"}) {
            // row scrolls from the top for each name, so the four names may lie beyond the first
            // screen of the member list.
            assertNotNull(row(memberList.recyclerView, name));
        }
    }
}
