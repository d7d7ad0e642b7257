/*
 * Tests the workspace tab against a local test server, reading the recycler view's bound rows back
 * as plain strings. Workspaces are created through the app's API client before home opens, and
 * then the tab is selected. The first test checks the default newest-first order, sorting by name
 * through the sort sheet, and starring a workspace through the long-press sheet, both on the
 * server and as a starred row. The second test recreates the activity while the sort sheet is open
 * and checks that the restored sheet still sorts the freshly shown tab.
 */
package com.lanvaza.thoughts.workspace.index;

import static com.lanvaza.thoughts.AppTestSupport.launch;
import static com.lanvaza.thoughts.AppTestSupport.openHome;
import static com.lanvaza.thoughts.AppTestSupport.signIn;
import static com.lanvaza.thoughts.AppTestSupport.startServer;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.databinding.BottomSortBinding;
import com.lanvaza.thoughts.databinding.NormalWorkspaceBindingBase;
import com.lanvaza.thoughts.databinding.StarWorkspaceBaseBinding;
import com.lanvaza.thoughts.databinding.WorkspaceListBinding;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.model.request.CreateWorkspaceBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;
import server.Store;

/** The workspace tab: the organisation's workspaces, sorted, starred through the sheets. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceListTabTest {

    /**
     * Each test assigns its own server at its start, and stop shuts it down afterwards.
     */
    private StandInServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsSortsByNameAndStarsAWorkspace() {
        server = startServer();
        launch();
        signIn();
        // Alpha is kept so that its id can be used later to check the star on the server.
        Workspace alpha = create("Alpha");
        create("Beta");

        FragmentActivity home = (FragmentActivity) openHome(server);
        home.findViewById(R.id.tab_workspace).performClick();
        // Fragment transactions run asynchronously, so the test waits until the tab's fragment is
        // registered under its tag.
        waitFor("the tab", () -> home.getSupportFragmentManager().findFragmentByTag("WorkspaceFragment") != null);
        WorkspaceListBinding screen = DataBindingUtil.getBinding(
                home.getSupportFragmentManager().findFragmentByTag("WorkspaceFragment").getView());
        RecyclerView list = screen.workspaceRecyclerView;
        // Beta was created second and is listed first.
        waitFor("newest first", () -> rows(list).equals(Arrays.asList("Beta", "Alpha")));

        // Clicking the search icon is what brings up the sort sheet on this screen.
        screen.searchIcon.performClick();
        BottomSortBinding sort = DataBindingUtil.getBinding(sheet(home, "SortDialogFragment").getView());
        sort.byDateTv.performClick(); // the field bound to the "sort by name" row (its click sends BY_NAME)
        waitFor("by name", () -> rows(list).equals(Arrays.asList("Alpha", "Beta")));

        // In name order child 1 is Alpha, and a long press on it opens the star sheet. Clicking
        // that sheet's root view stars the workspace.
        list.getChildAt(1).performLongClick();
        sheet(home, "StarDialogFragment").getView().performClick();
        Store.User demo = server.store.findByEmail(Store.DEMO_EMAIL);
        // The server-side proof is the demo user's id appearing in the workspace's starredBy set.
        waitFor("starred on the server", () -> server.store.workspaces.get(alpha.id).starredBy.contains(demo.id));
        // The starred copy appears as a separate "*Alpha" row ahead of the list, and Alpha also
        // keeps its place in the plain list.
        waitFor("starred section", () -> rows(list).equals(Arrays.asList("*Alpha", "Alpha", "Beta")));
    }

    @Test
    public void theSortSheetStillSortsAfterTheScreenTurns() {
        server = startServer();
        launch();
        signIn();
        create("Alpha");
        create("Beta");

        FragmentActivity home = (FragmentActivity) openHome(server);
        home.findViewById(R.id.tab_workspace).performClick();
        waitFor("the tab", () -> home.getSupportFragmentManager().findFragmentByTag("WorkspaceFragment") != null);
        WorkspaceListBinding screen = DataBindingUtil.getBinding(
                home.getSupportFragmentManager().findFragmentByTag("WorkspaceFragment").getView());
        waitFor("newest first", () -> rows(screen.workspaceRecyclerView).equals(Arrays.asList("Beta", "Alpha")));
        screen.searchIcon.performClick();
        sheet(home, "SortDialogFragment");

        // The shadow's private "controller" field is read reflectively so the activity can be
        // recreated as a configuration change would. recreate returns the controller, and get
        // yields the new activity.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(home), "controller");
        FragmentActivity turned = (FragmentActivity) controller.recreate().get();
        // The sheet is looked up again in the recreated activity, where the fragment manager
        // restored it.
        BottomSortBinding sort = DataBindingUtil.getBinding(sheet(turned, "SortDialogFragment").getView());
        sort.byDateTv.performClick(); // the "sort by name" row
        turned.findViewById(R.id.tab_workspace).performClick();
        WorkspaceListBinding list = DataBindingUtil.getBinding(
                turned.getSupportFragmentManager().findFragmentByTag("WorkspaceFragment").getView());
        waitFor("by name", () -> rows(list.workspaceRecyclerView).equals(Arrays.asList("Alpha", "Beta")));
    }

    /**
     * Reads the server's store, so it needs startServer to have run. It posts to the demo user's
     * first organisation and blocks until the created workspace comes back.
     */
    private Workspace create(String name) {
        CreateWorkspaceBody body = new CreateWorkspaceBody();
        body.name = name;
        String orgId = server.store.orgsOf(server.store.findByEmail(Store.DEMO_EMAIL).id).get(0).id;
        return AppServiceProvider.getInstance().createWorkspace(orgId, body).blockingFirst();
    }

    /**
     * Waits until the fragment registered under the given tag exists, then returns it cast to a
     * dialog.
     */
    private static DialogFragment sheet(FragmentActivity home, String tag) {
        waitFor(tag, () -> home.getSupportFragmentManager().findFragmentByTag("WorkspaceFragment")
                .getFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Starred cards as "*name", then the workspaces' titles. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only child views that are currently attached are read, so rows scrolled out of view are
        // not counted. Children whose binding is neither card type add nothing to the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewDataBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            if (row instanceof StarWorkspaceBaseBinding) {
                rows.add("*" + ((StarWorkspaceBaseBinding) row).nameTv.getText());
            } else if (row instanceof NormalWorkspaceBindingBase) {
                rows.add(((NormalWorkspaceBindingBase) row).titleTv.getText().toString());
            }
        }
        return rows;
    }
}
