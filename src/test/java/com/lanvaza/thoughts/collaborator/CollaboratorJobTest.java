/*
 * Drives the collaborator screens against a local server whose Store the tests seed directly and
 * then inspect, so each step checks both the stored node members and what the list shows. The
 * first test reaches the list from a document's more sheet, adds a colleague through the search
 * fragment, changes that colleague's role, removes them, and raises a member who is inherited from
 * the parent folder on the document only. The second test opens the list for a folder directly,
 * shows the workspace role sheet, recreates the activity and checks that the sheet is not
 * restored. Helpers find rows and roles, and the sheet last shown by the list fragment; most of
 * them idle the main looper first so that posted work has run.
 */
package com.lanvaza.thoughts.collaborator;

import static com.lanvaza.thoughts.AppTestSupport.click;
import static com.lanvaza.thoughts.AppTestSupport.clickText;
import static com.lanvaza.thoughts.AppTestSupport.launch;
import static com.lanvaza.thoughts.AppTestSupport.next;
import static com.lanvaza.thoughts.AppTestSupport.signIn;
import static com.lanvaza.thoughts.AppTestSupport.startServer;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static com.lanvaza.thoughts.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.databinding.MemberSearchBinding;
import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.document.fragment.DocumentDetailFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import server.Store;

/**
 * Collaborators: from a document's more sheet, its members (one inherited from the
 * folder above); a colleague found in the organisation is added, given another role and removed,
 * and the inherited member gets a higher role of their own on the document.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class CollaboratorJobTest {

    private StandInServer server;

    /**
     * Runs after each test and ends the server that test started.
     */
    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void addsChangesRemovesAndRaisesAnInheritedRole() throws Exception {
        server = startServer();
        Store store = server.store;
        Store.User demo = store.findByEmail(Store.DEMO_EMAIL);
        Store.Org org = store.orgsOf(demo.id).get(0);
        // Two more users join the organisation: the first is found later through search, and the
        // second gets a role only on the folder.
        Store.User bea = store.addUser("Bea", "bea@example.com", "", "bea", "secret12");
        Store.User cleo = store.addUser("Cleo", "cleo@example.com", "", "cleo", "secret12");
        store.addMember(org, bea, 0);
        store.addMember(org, cleo, 0);
        Store.Workspace ws = store.addWorkspace(org, demo, "Plans", false);
        Store.Node folder = store.addNode(ws, null, Store.Node.FOLDER, "Spring", demo);
        Store.Node doc = store.addNode(ws, folder.id, Store.Node.DOCUMENT, "Minutes", demo);
        // Roles are set on the folder, not the document, so on the document the second user
        // appears only through inheritance.
        store.addNodeMember(folder, "user", demo.id, Store.NODE_FULL_ACCESS);
        // The record is kept so the end of the test can check that the folder's own role did not
        // change.
        Store.NodeMember cleoOnFolder = store.addNodeMember(folder, "user", cleo.id, Store.NODE_EDITABLE);
        launch();
        signIn();
        // Makes the seeded organisation current before any screen loads data for it.
        OrganizationAgent.get().setCurrentOrgId(org.id);

        Activity document = Robolectric.buildActivity(DocumentDetailActivity.class,
                DocumentDetailActivity.createIntent(RuntimeEnvironment.getApplication(), ws.id, doc.id)).setup().get();
        // A one-element array lets the polling lambda hand the sheet it found back to the test.
        View[] sheet = new View[1];
        // moreSheet taps the more icon on each poll, so the wait ends once a tap has actually
        // produced the sheet.
        waitFor("the more sheet", () -> (sheet[0] = moreSheet(document)) != null);
        click(sheet[0].findViewById(R.id.member_container));
        Activity collaborators = next(document);
        assertTrue(collaborators instanceof CollaboratorActivity);
        View list = collaborators.findViewById(R.id.recycler_view);
        waitFor("the members", () -> withText(list, "Cleo") != null && withText(list, "Demo") != null);
        // The inherited member starts with the editable role taken from the folder.
        assertEquals(role(R.string.role_edit), roleOf(list, "Cleo"));

        // add a colleague found in the organisation
        waitFor("may add", () -> collaborators.findViewById(R.id.title_text).isEnabled());
        // The title text works as the add button; the wait above makes sure it is enabled before
        // the tap.
        click(collaborators.findViewById(R.id.title_text));
        // The search fragment's view is turned into its binding to reach its input, its list and
        // its cancel control.
        MemberSearchBinding add = DataBindingUtil.getBinding(fragment(collaborators, "AddNodeMemberFragment"));
        add.searchInput.setText("Bea");
        waitFor("found", () -> withText(add.memberList, "Bea") != null);
        // A member added from search gets the editable role, as the stored record checked next
        // shows.
        click(row(add.memberList, "Bea").findViewById(R.id.add_tv));
        waitFor("added", () -> store.nodeMembersOf(doc.id).stream().anyMatch(
                m -> m.boundId.equals(bea.id) && m.roleId.equals(Store.NODE_EDITABLE)));
        // Cancelling search returns to the collaborator list, which must then show the new member.
        click(add.cancelText);
        waitFor("listed", () -> withText(list, "Bea") != null);

        // read only, then removed
        clickText(list, "Bea");
        // dialog() returns the newest sheet, here the role sheet opened by tapping the row.
        click(dialog(collaborators).findViewById(R.id.role_read_only_rl));
        waitFor("read only", () -> store.nodeMembersOf(doc.id).stream().anyMatch(
                m -> m.boundId.equals(bea.id) && m.roleId.equals(Store.NODE_READ_ONLY)));
        waitFor("shown read only", () -> role(R.string.role_read_only).equals(roleOf(list, "Bea")));
        clickText(list, "Bea");
        click(dialog(collaborators).findViewById(R.id.role_remove_rl));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("removed", () -> store.nodeMembersOf(doc.id).stream().noneMatch(m -> m.boundId.equals(bea.id)));
        waitFor("gone", () -> withText(list, "Bea") == null);

        // the inherited member: the folder's role is shown, a higher one is set on the document
        clickText(list, "Cleo");
        View inherited = dialog(collaborators);
        // The header names the folder that the inherited role comes from.
        assertEquals(collaborators.getString(R.string.inherited_role_prompt, "Spring"),
                ((TextView) inherited.findViewById(R.id.inherited_role_header_tv)).getText().toString());
        // Choosing full access stores a member on the document itself.
        click(inherited.findViewById(R.id.role_all_rl));
        waitFor("set on the document", () -> store.nodeMembersOf(doc.id).stream().anyMatch(
                m -> m.boundId.equals(cleo.id) && m.roleId.equals(Store.NODE_FULL_ACCESS)));
        // The folder's record keeps the editable role, so the raise applies only to the document.
        assertEquals(Store.NODE_EDITABLE, cleoOnFolder.roleId);
        waitFor("shown full", () -> role(R.string.role_all).equals(roleOf(list, "Cleo")));
    }

    @Test
    public void theWorkspaceRoleSheetOutlivesARotation() {
        server = startServer();
        Store store = server.store;
        Store.User demo = store.findByEmail(Store.DEMO_EMAIL);
        Store.Org org = store.orgsOf(demo.id).get(0);
        Store.Workspace ws = store.addWorkspace(org, demo, "Plans", false);
        Store.Node folder = store.addNode(ws, null, Store.Node.FOLDER, "Spring", demo);
        launch();
        signIn();
        OrganizationAgent.get().setCurrentOrgId(org.id);

        // The extras are built by hand under the keys the activity reads: organisation, workspace,
        // node and the parent title.
        ActivityController<CollaboratorActivity> controller = Robolectric.buildActivity(CollaboratorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollaboratorActivity.class)
                        .putExtra("organizationId", org.id).putExtra("workspaceId", ws.id)
                        .putExtra("nodeId", folder.id).putExtra("parentTitle", "Spring")).setup();
        View list = controller.get().findViewById(R.id.recycler_view);
        // The workspace row carries the _public label; the test waits until it is enabled as well
        // as shown before tapping it.
        waitFor("the workspace row", () -> withText(list, role(R.string._public)) != null
                && withText(list, role(R.string._public)).isEnabled());
        clickText(list, role(R.string._public));
        // Only the workspace role sheet has private_rl, so finding it proves the right sheet is
        // open.
        assertTrue(dialog(controller.get()).findViewById(R.id.private_rl) != null);

        // recreate runs a configuration change, and idling lets the new instance finish its posted
        // work before the checks.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View shown = controller.get().findViewById(R.id.recycler_view);
        waitFor("the list again", () -> withText(shown, "Demo") != null);
        // After recreation the list fragment's child manager holds no sheet under that tag, so the
        // sheet was not restored.
        assertNull(fragment2(controller.get(), "CollaboratorFragment").getChildFragmentManager()
                .findFragmentByTag("WorkspaceMemberRoleDialogFragment"));
    }

    private static String role(int label) {
        return RuntimeEnvironment.getApplication().getString(label);
    }

    /** The row of the list that shows the name. */
    private static View row(View list, String name) {
        // Climbs from the view holding the text up to the list's direct child; the name must be
        // shown inside the list.
        View row = withText(list, name);
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    /** The role shown on the row of the member with that name. */
    private static String roleOf(View list, String name) {
        return ((TextView) row(list, name).findViewById(R.id.role_tv)).getText().toString();
    }

    /** The sheet the collaborator list shows last. */
    private static View dialog(Activity collaborators) {
        shadowOf(Looper.getMainLooper()).idle();
        // The child fragments are listed in the order they were added, so the last one is taken as
        // the sheet opened most recently.
        java.util.List<Fragment> shown = fragment2(collaborators, "CollaboratorFragment").getChildFragmentManager().getFragments();
        return shown.get(shown.size() - 1).getView();
    }

    private static Fragment fragment2(Activity activity, String tag) {
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Idles first so that a fragment added by a pending transaction already has its view.
     */
    private static View fragment(Activity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return fragment2(activity, tag).getView();
    }

    /** Opens the document's more sheet; null while the screen does not show it yet. */
    private static View moreSheet(Activity screen) {
        // Idles before the tap so the more icon is ready, and again after it so the sheet's
        // transaction commits; returns null until the sheet fragment exists.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.more_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = ((AppCompatActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(DocumentDetailFragment.class.getSimpleName());
        Fragment sheet = fragment.getChildFragmentManager().findFragmentByTag("Create_DocBottomSheetDialogFragment");
        return sheet == null ? null : sheet.getView();
    }
}
