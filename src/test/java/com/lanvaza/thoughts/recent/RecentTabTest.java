/*
 * Checks the two pages of home's recent tab: RecentFragment lists nodes the user visited, and
 * RecentFragment2 lists nodes the user created, newest first. Each test starts the server,
 * launches and signs in itself, then seeds data through the app's own AppService with blocking
 * calls, so the data exists before home opens. It then finds both pages as child fragments of the
 * fragment tagged "RecentFragment" and polls their lists with waitFor. One test reuses
 * FolderJobsTest.deleteOnItsScreen and checks that the visited page reloads once the folder
 * screen's result reaches home.
 */
package com.lanvaza.thoughts.recent;

import static com.lanvaza.thoughts.AppTestSupport.launch;
import static com.lanvaza.thoughts.AppTestSupport.openHome;
import static com.lanvaza.thoughts.AppTestSupport.signIn;
import static com.lanvaza.thoughts.AppTestSupport.startServer;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static com.lanvaza.thoughts.folder.FolderJobsTest.deleteOnItsScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.api.AppService;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.databinding.RecentBaseBinding;
import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.model.request.CreateDocumentBody;
import com.lanvaza.thoughts.model.request.CreateFolderBody;
import com.lanvaza.thoughts.model.request.CreateWorkspaceBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;
import server.Store;

/**
 * The recent tab: what the user read and wrote, newest first, a row opening its node;
 * the empty state when nothing was written.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentTabTest {

    /**
     * Assigned at the start of each test, and shut down by stop() after it.
     */
    private StandInServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsReadAndWrittenNodesNewestFirstAndOpensOne() {
        server = startServer();
        launch();
        signIn();
        // blockingFirst and blockingAwait wait for each reply, so every seed is on the server
        // before the next step.
        AppService app = AppServiceProvider.getInstance();
        CreateWorkspaceBody wsBody = new CreateWorkspaceBody();
        wsBody.name = "Team notes";
        Workspace ws = app.createWorkspace(orgId(), wsBody).blockingFirst();
        // The folder is created before the document, so the written page expects Plan, then
        // Minutes.
        Node folder = app.createFolder(ws.id, new CreateFolderBody("Minutes", "", null, false)).blockingFirst();
        CreateDocumentBody docBody = new CreateDocumentBody();
        docBody.title = "Plan";
        Node doc = app.createDocument(ws.id, docBody).blockingFirst();
        // Only the folder is visited, so the visited page must hold Minutes alone.
        app.visitNode(ws.id, folder._id).blockingAwait();

        FragmentActivity home = (FragmentActivity) openHome(server);
        List<Fragment> pages = home.getSupportFragmentManager().findFragmentByTag("RecentFragment")
                .getChildFragmentManager().getFragments();
        RecyclerView read = list(pages, RecentFragment.class);
        RecyclerView written = list(pages, RecentFragment2.class);
        // Both pages load asynchronously, so each is polled until its titles match exactly, order
        // included.
        waitFor("written nodes", () -> titles(written).equals(Arrays.asList("Plan", "Minutes")));
        waitFor("read nodes", () -> titles(read).equals(Arrays.asList("Minutes")));

        // Row 0 is the newest written node, the document Plan; tapping it starts
        // DocumentDetailActivity with its document and workspace ids.
        written.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is read from the application's shadow, not home's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DocumentDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(doc._id, opened.getStringExtra("documentId"));
        assertEquals(ws.id, opened.getStringExtra("workspaceId"));
    }

    @Test
    public void aFolderDeletedFromTheReadListReloadsIt() {
        server = startServer();
        launch();
        signIn();
        AppService app = AppServiceProvider.getInstance();
        CreateWorkspaceBody wsBody = new CreateWorkspaceBody();
        wsBody.name = "Team notes";
        Workspace ws = app.createWorkspace(orgId(), wsBody).blockingFirst();
        Node folder = app.createFolder(ws.id, new CreateFolderBody("Minutes", "", null, false)).blockingFirst();
        CreateDocumentBody docBody = new CreateDocumentBody();
        docBody.title = "Plan";
        Node doc = app.createDocument(ws.id, docBody).blockingFirst();
        app.visitNode(ws.id, folder._id).blockingAwait();
        // Visiting the folder and then the document makes Plan the latest visit, giving Plan,
        // Minutes.
        app.visitNode(ws.id, doc._id).blockingAwait();

        FragmentActivity home = (FragmentActivity) openHome(server);
        List<Fragment> pages = home.getSupportFragmentManager().findFragmentByTag("RecentFragment")
                .getChildFragmentManager().getFragments();
        RecyclerView read = list(pages, RecentFragment.class);
        waitFor("read nodes", () -> titles(read).equals(Arrays.asList("Plan", "Minutes")));

        // the folder screen reads the folder again, then deletes it
        AppTestSupport.clickText(read, "Minutes");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(folder._id, opened.getStringExtra("folderId"));
        // The tap only recorded the intent, so AppTestSupport.start builds the folder screen from
        // it.
        Activity screen = AppTestSupport.start(opened);
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        waitFor("the folder shown", () -> rows.getChildCount() > 0);
        deleteOnItsScreen(screen);

        AppTestSupport.returnResult(screen, home);
        // Minutes leads again because opening it was a fresh visit, and it stays listed after its
        // deletion.
        waitFor("read nodes reloaded", () -> titles(read).equals(Arrays.asList("Minutes", "Plan")));
    }

    @Test
    public void showsTheEmptyStateWhenNothingWasWritten() {
        server = startServer();
        launch();
        signIn();
        FragmentActivity home = (FragmentActivity) openHome(server);
        for (Fragment page : home.getSupportFragmentManager().findFragmentByTag("RecentFragment")
                .getChildFragmentManager().getFragments()) {
            // Only the written page is checked; the method returns once it is found and reaches
            // the error only if no RecentFragment2 is among the pages.
            if (!(page instanceof RecentFragment2)) continue;
            RecentBaseBinding written = DataBindingUtil.getBinding(page.getView());
            // Empty state: the container is shown and the list is gone.
            waitFor("the empty state", () -> written.container.getVisibility() == View.VISIBLE
                    && written.recyclerView.getVisibility() == View.GONE);
            return;
        }
        throw new AssertionError("no written page");
    }

    private String orgId() {
        // The demo user's first organisation, where the new workspace is created.
        return server.store.orgsOf(server.store.findByEmail(Store.DEMO_EMAIL).id).get(0).id;
    }

    private static RecyclerView list(List<Fragment> pages, Class<?> type) {
        for (Fragment f : pages) {
            // Takes the first page of the given class; a page without a view yet throws
            // NullPointerException.
            if (type.isInstance(f)) return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no page " + type);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Unlike FolderJobsTest.titles, every row must have a title_tv, or this throws
            // NullPointerException.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title_tv)).getText().toString());
        }
        return titles;
    }
}
