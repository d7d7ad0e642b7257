/*
 * Runs three Robolectric walks through the workspace settings screen against a StandInServer:
 * creating a workspace from the home screen's workspace tab, editing one as its owner from the
 * directory's overflow sheet, and opening one as a plain member to find every control disabled.
 * Results are read back from Store records, which the server changes in place. On this screen
 * descEt holds the workspace name and nameEt holds its description, and titleTv acts as the save
 * control, hidden while the name is blank.
 */
package com.lanvaza.thoughts.workspace.setting;

import static com.lanvaza.thoughts.AppTestSupport.next;
import static com.lanvaza.thoughts.AppTestSupport.returnResult;
import static com.lanvaza.thoughts.AppTestSupport.click;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.ChoosePicBaseBinding;
import com.lanvaza.thoughts.databinding.WorkspaceCreateBinding;
import com.lanvaza.thoughts.databinding.WorkspaceListBinding;
import com.lanvaza.thoughts.databinding.WorkspaceTypeBinding;
import com.lanvaza.thoughts.databinding.WorkspaceDirBinding;
import com.lanvaza.thoughts.databinding.WorkspaceSettingBaseBinding;
import com.lanvaza.thoughts.workspace.dir.WorkspaceDirActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.StandInServer;
import server.Store;

/** Creating a workspace from the workspace list, and its settings. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceSettingActivityTest {

    private StandInServer server;
    private Store.Org org;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // orgs is read without any seeding in the test, so the started server must already hold at
        // least one organisation, or next() throws.
        org = server.store.orgs.values().iterator().next();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void createsWorkspaceFromTheList() throws Exception {
        AppTestSupport.launch();
        AppTestSupport.signIn();
        Activity home = AppTestSupport.openHome(server);
        click(home.findViewById(R.id.tab_workspace));
        WorkspaceListBinding list = AppTestSupport.binding(home, "WorkspaceFragment");
        click(list.addIcon);
        Activity setting = next(home);
        assertTrue(setting.toString(), setting instanceof WorkspaceSettingActivity);
        WorkspaceCreateBinding b = AppTestSupport.binding(setting, null);

        click(b.titleTv); // a blank name: the server refuses it and the screen stays
        // A name made only of spaces still counts as blank, so the save control stays hidden.
        b.descEt.setText("   ");
        assertTrue("save offered for a blank name", b.titleTv.getVisibility() != View.VISIBLE);
        b.descEt.setText("Roadmap");
        b.nameEt.setText("Plans for the year");

        // actionTv opens the openness sheet, and choosing the organisation option is what must
        // make isPublic true below.
        click(b.actionTv);
        WorkspaceTypeBinding openness = AppTestSupport.binding(setting, "WorkspaceOpennessSheet");
        click(openness.orgLayout);

        click(b.logoIv);
        ChoosePicBaseBinding pic = AppTestSupport.binding(setting, "TakeOrChooseImageSheet");
        click(pic.choosePicText);
        // Robolectric records the started gallery intent instead of opening it, and the test
        // answers that intent itself with RESULT_OK and a temp file's Uri.
        Intent gallery = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File image = File.createTempFile("logo", ".png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        shadowOf(setting).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        String uploaded = setting.getString(R.string.image_upload_suc);
        // A toast with the app's image_upload_suc text marks the upload as done before saving.
        waitFor("logo uploaded", () -> uploaded.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(View.VISIBLE, b.titleTv.getVisibility());
        click(b.titleTv);
        // Saving finishes the settings screen, so isFinishing is the signal to read the Store.
        waitFor("workspace created", setting::isFinishing);

        // Exactly one workspace must exist afterwards. Its name is the text typed into descEt and
        // its description the text typed into nameEt.
        assertEquals(1, server.store.workspaces.size());
        Store.Workspace created = server.store.workspaces.values().iterator().next();
        assertEquals("Roadmap", created.name);
        assertEquals("Plans for the year", created.description);
        assertTrue(created.isPublic);
        // The logo is only checked for being non-empty, since its value comes from the upload.
        assertTrue(created.logo, !created.logo.isEmpty());
        // The settings result is handed back to the home screen by hand, and the workspace list
        // must then show the new entry.
        returnResult(setting, home);
        waitFor("listed", () -> AppTestSupport.withText(list.workspaceRecyclerView, "Roadmap") != null);
    }

    @Test
    public void changesSettingsFromTheDirectory() {
        Store.User demo = server.store.findByEmail(Store.DEMO_EMAIL);
        // w is the Store object the app edits, so the name and openness asserts read it directly
        // after saving.
        Store.Workspace w = server.store.addWorkspace(org, demo, "Drafts", true);
        AppTestSupport.launch();
        AppTestSupport.signIn();
        Activity dir = AppTestSupport.openWorkspace(server, "Drafts");
        assertTrue(dir.toString(), dir instanceof WorkspaceDirActivity);
        WorkspaceDirBinding dirBinding = AppTestSupport.binding(dir, null);
        waitFor("workspace loaded", () -> "Drafts".contentEquals(dirBinding.emptyTv.getText()));

        shadowOf(dir).clickMenuItem(R.id.action_item_more);
        WorkspaceSettingBaseBinding sheet = AppTestSupport.binding(dir, "WorkspaceDirBottomSheet");
        click(sheet.workspaceSettingText);
        Activity setting = next(dir);
        assertTrue(setting.toString(), setting instanceof WorkspaceSettingActivity);
        WorkspaceCreateBinding b = AppTestSupport.binding(setting, null);
        // The owner's screen must come up with an enabled name field and a visible save control,
        // and the name field starts with the current name.
        waitFor("role checked", () -> b.descEt.isEnabled() && b.titleTv.getVisibility() == View.VISIBLE);
        assertEquals("Drafts", b.descEt.getText().toString());

        b.descEt.setText("Final drafts");
        click(b.actionTv);
        WorkspaceTypeBinding openness = AppTestSupport.binding(setting, "WorkspaceOpennessSheet");
        click(openness.privateLayout);
        click(b.titleTv);
        waitFor("saved", setting::isFinishing);
        // The rename and the switch to private both land on the same Store record.
        assertEquals("Final drafts", w.name);
        assertFalse(w.isPublic);

        returnResult(setting, dir);
        // Once the result reaches the directory, its empty view shows the new name.
        waitFor("renamed", () -> "Final drafts".contentEquals(dirBinding.emptyTv.getText()));
    }

    @Test
    public void settingsAreReadOnlyForAPlainMember() {
        Store.User owner = server.store.addUser("Olga", "olga@example.com", null, "olga", "pw");
        server.store.addMember(org, owner, 0);
        // The demo user joins only as ROLE_MEMBER of a workspace that Olga owns, so the screen
        // must come up read-only.
        Store.Workspace w = server.store.addWorkspace(org, owner, "Olga's", true);
        server.store.addWorkspaceMember(w, server.store.findByEmail(Store.DEMO_EMAIL).id, null, Store.ROLE_MEMBER);
        AppTestSupport.launch();
        AppTestSupport.signIn();
        Activity dir = AppTestSupport.openWorkspace(server, "Olga's");
        WorkspaceDirBinding dirBinding = AppTestSupport.binding(dir, null);
        waitFor("workspace loaded", () -> "Olga's".contentEquals(dirBinding.emptyTv.getText()));
        shadowOf(dir).clickMenuItem(R.id.action_item_more);
        click(((WorkspaceSettingBaseBinding) AppTestSupport.binding(dir, "WorkspaceDirBottomSheet")).workspaceSettingText);
        Activity setting = next(dir);
        WorkspaceCreateBinding b = AppTestSupport.binding(setting, null);
        waitFor("role checked", () -> !b.descEt.isEnabled());
        // Every input must be disabled, the openness and logo controls included, and the save
        // control must be hidden.
        assertFalse(b.nameEt.isEnabled() || b.actionTv.isEnabled() || b.logoIv.isEnabled());
        assertTrue(b.titleTv.getVisibility() != View.VISIBLE);
    }
}
