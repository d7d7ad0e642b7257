/*
 * Seeds a StandInServer's Store with two organisation members and a workspace, then drives the app
 * under Robolectric from the workspace directory to its member screen, where it promotes one
 * member and removes another. Every check reads the same Store objects the test created, so the
 * app's requests must reach the server and change them in place. Each step hands waitFor a
 * condition on the list or the Store instead of asserting straight after a click.
 */
package com.lanvaza.thoughts.workspace.member;

import static com.lanvaza.thoughts.AppTestSupport.click;
import static com.lanvaza.thoughts.AppTestSupport.clickText;
import static com.lanvaza.thoughts.AppTestSupport.next;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static com.lanvaza.thoughts.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.MemberRoleOptionsBinding;
import com.lanvaza.thoughts.databinding.WorkspaceDirBinding;
import com.lanvaza.thoughts.databinding.WorkspaceMemberBinding;
import com.lanvaza.thoughts.databinding.WorkspaceSettingBaseBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import server.Store;

/** A workspace's members, their roles and their removal. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceMemberActivityTest {

    /**
     * Started in setUp and shut down in tearDown, so each test gets its own server and seeds it
     * through server.store.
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
    public void listsMembersChangesARoleAndRemovesOne() {
        Store store = server.store;
        Store.User demo = store.findByEmail(Store.DEMO_EMAIL);
        Store.Org org = store.orgsOf(demo.id).get(0);
        Store.User alice = store.addUser("Alice", "alice@example.com", null, "alice", "pw");
        Store.User bob = store.addUser("Bob", "bob@example.com", null, "bob", "pw");
        store.addMember(org, alice, 0);
        store.addMember(org, bob, 0);
        Store.Workspace w = store.addWorkspace(org, demo, "Team room", false);
        // Kept because the role step polls this object's roleId, which passes only if the server
        // updates this record in place rather than replacing it.
        Store.WorkspaceMember aliceIn = store.addWorkspaceMember(w, alice.id, null, Store.ROLE_MEMBER);
        store.addWorkspaceMember(w, bob.id, null, Store.ROLE_ADMIN);

        AppTestSupport.launch();
        AppTestSupport.signIn();
        Activity dir = AppTestSupport.openWorkspace(server, "Team room");
        WorkspaceDirBinding dirBinding = AppTestSupport.binding(dir, null);
        // The empty view showing the workspace name is the sign that the directory has loaded, and
        // the overflow menu is opened only after that.
        waitFor("workspace loaded", () -> "Team room".contentEquals(dirBinding.emptyTv.getText()));
        shadowOf(dir).clickMenuItem(R.id.action_item_more);
        WorkspaceSettingBaseBinding more = AppTestSupport.binding(dir, "WorkspaceDirBottomSheet");
        click(more.memberManagementText);
        Activity members = next(dir);
        assertTrue(members.toString(), members instanceof WorkspaceMemberActivity);
        WorkspaceMemberBinding b = AppTestSupport.binding(members, null);
        // Demo gets no addWorkspaceMember call of its own, so its row comes from the workspace
        // being created with the demo user.
        waitFor("members listed", () -> withText(b.recyclerView, "Demo") != null
                && withText(b.recyclerView, "Alice") != null && withText(b.recyclerView, "Bob") != null);

        clickText(b.recyclerView, "Alice");
        MemberRoleOptionsBinding role = AppTestSupport.binding(members, "WorkspaceMemberRoleSheet");
        click(role.adminFrame);
        waitFor("role changed", () -> Store.ROLE_ADMIN.equals(aliceIn.roleId));

        clickText(b.recyclerView, "Bob");
        // Bound again after tapping Bob, so the remove frame that is clicked belongs to the sheet
        // opened for Bob.
        role = AppTestSupport.binding(members, "WorkspaceMemberRoleSheet");
        click(role.removeFrame);
        // Removing asks for confirmation, which the test gives by pressing the positive button of
        // the latest MaterialDialog that Robolectric recorded.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitFor("removed", () -> withText(b.recyclerView, "Bob") == null);
        // Both the membership record, found by user id with a null team id, and Bob's id in the
        // workspace's memberIds must be gone.
        assertEquals(null, store.workspaceMember(w, bob.id, null));
        assertTrue(!w.memberIds.contains(bob.id));
    }
}
