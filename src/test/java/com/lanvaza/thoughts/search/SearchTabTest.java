/*
 * Exercises home's search tab: typing a query, checking the per-type counts on the tab titles,
 * opening a result and clearing the query. Each test seeds a workspace through the app's service
 * with blocking calls, switches home to the search tab, and drives the SearchFragment's binding
 * directly. Each result list is reached through that fragment's pages and the SearchResultFragment
 * inside each. Results arrive asynchronously, so checks poll with waitFor. The second test deletes
 * a found folder with FolderJobsTest.deleteOnItsScreen and checks that the results refresh after
 * its screen returns.
 */
package com.lanvaza.thoughts.search;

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
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.api.AppService;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.databinding.AbstractSearchTabBinding;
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
 * The search tab: a query counts and lists the matching nodes by type, a result opens
 * its node and the query is kept in the history; an empty query leaves the plain tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {

    private StandInServer server;

    @After
    public void stop() throws Exception {
        // a tap's posted reset runs here, so the next test's taps are taken
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
    }

    @Test
    public void countsAndListsMatchesByTypeOpensOneAndKeepsTheQuery() {
        server = startServer();
        launch();
        signIn();
        AppService app = AppServiceProvider.getInstance();
        CreateWorkspaceBody wsBody = new CreateWorkspaceBody();
        wsBody.name = "Team notes";
        // The new workspace goes into the demo user's first organisation, read from the server's
        // store.
        String orgId = server.store.orgsOf(server.store.findByEmail(Store.DEMO_EMAIL).id).get(0).id;
        Workspace ws = app.createWorkspace(orgId, wsBody).blockingFirst();
        // One folder and one document contain "alpha" in differing case, and "Other" does not, so
        // the counts must read 1, 1 and 0.
        app.createFolder(ws.id, new CreateFolderBody("Alpha minutes", "", null, false)).blockingFirst();
        Node plan = app.createDocument(ws.id, document("Plan alpha")).blockingFirst();
        app.createDocument(ws.id, document("Other")).blockingFirst();

        FragmentActivity home = (FragmentActivity) openHome(server);
        home.findViewById(R.id.tab_search).performClick();
        // The tab's fragment is attached asynchronously, so it is polled for by its tag first.
        waitFor("the tab", () -> home.getSupportFragmentManager().findFragmentByTag("SearchFragment") != null);
        SearchFragment tab = (SearchFragment) home.getSupportFragmentManager().findFragmentByTag("SearchFragment");
        AbstractSearchTabBinding screen = DataBindingUtil.getBinding(tab.getView());
        // Setting the text alone starts the search; no submit action is performed.
        screen.searchEdit.setText("alpha");
        // A tab title is the type's string resource, plus a space and the count while a query is
        // active, as in doc + " 1".
        String doc = home.getString(R.string.doc), folder = home.getString(R.string.folder), file = home.getString(R.string.file);
        waitFor("counts", () -> tabs(screen).equals(Arrays.asList(doc + " 1", folder + " 1", file + " 0")));
        // Page 0 holds the documents.
        RecyclerView documents = results(tab, 0);
        waitFor("documents found", () -> documents.getChildCount() == 2 // a blank spacer, then the hit
                && texts(documents.getChildAt(1)).contains("Plan alpha"));

        // The hit row at child 1 is tapped through its first view that has a click listener.
        clickable(documents.getChildAt(1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DocumentDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(plan._id, opened.getStringExtra("documentId"));

        // Clearing the query drops the counts from the titles, and the query must then be the only
        // entry in SearchViewModel's history.
        screen.cancelIcon.performClick();
        waitFor("plain tabs", () -> tabs(screen).equals(Arrays.asList(doc, folder, file)));
        waitFor("history", () -> Arrays.asList("alpha").equals(SearchViewModel.getInstance().searchHistory.getValue()));
    }

    @Test
    public void aFolderDeletedFromItsResultLeavesTheResults() {
        server = startServer();
        launch();
        signIn();
        AppService app = AppServiceProvider.getInstance();
        CreateWorkspaceBody wsBody = new CreateWorkspaceBody();
        wsBody.name = "Team notes";
        String orgId = server.store.orgsOf(server.store.findByEmail(Store.DEMO_EMAIL).id).get(0).id;
        Workspace ws = app.createWorkspace(orgId, wsBody).blockingFirst();
        Node minutes = app.createFolder(ws.id, new CreateFolderBody("Alpha minutes", "", null, false)).blockingFirst();

        FragmentActivity home = (FragmentActivity) openHome(server);
        home.findViewById(R.id.tab_search).performClick();
        waitFor("the tab", () -> home.getSupportFragmentManager().findFragmentByTag("SearchFragment") != null);
        SearchFragment tab = (SearchFragment) home.getSupportFragmentManager().findFragmentByTag("SearchFragment");
        AbstractSearchTabBinding screen = DataBindingUtil.getBinding(tab.getView());
        screen.searchEdit.setText("alpha");
        // Selects the folders tab so its page and results come up.
        screen.searchTabLayout.getTabAt(1).select();
        RecyclerView folders = results(tab, 1);
        waitFor("the folder found", () -> folders.getChildCount() == 2
                && texts(folders.getChildAt(1)).contains("Alpha minutes"));

        clickable(folders.getChildAt(1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(minutes._id, opened.getStringExtra("folderId"));
        Activity folder = AppTestSupport.start(opened);
        RecyclerView rows = folder.findViewById(R.id.recycler_view);
        waitFor("the folder shown", () -> rows.getChildCount() > 0);
        deleteOnItsScreen(folder);

        AppTestSupport.returnResult(folder, home);
        // Once the deleted folder's screen returns, the search runs again and the emptied folder
        // list is hidden.
        waitFor("searched again", () -> folders.getVisibility() == View.GONE);
    }

    private static CreateDocumentBody document(String title) {
        CreateDocumentBody body = new CreateDocumentBody();
        body.title = title;
        return body;
    }

    private static List<String> tabs(AbstractSearchTabBinding screen) {
        List<String> titles = new ArrayList<>();
        // Reads all tab titles in order; a tab without text gives "null".
        for (int i = 0; i < screen.searchTabLayout.getTabCount(); i++) {
            titles.add(String.valueOf(screen.searchTabLayout.getTabAt(i).getText()));
        }
        return titles;
    }

    /** The result list of the page at position (0 documents, 1 folders, 2 files). */
    private static RecyclerView results(SearchFragment tab, int position) {
        List<Fragment> pages = tab.getChildFragmentManager().getFragments();
        // A one-element array lets the lambda hand out the page it found, since a lambda may
        // capture only effectively final locals.
        Fragment[] page = new Fragment[1];
        // Polls until the page at position holds its SearchResultFragment; pages needs at least
        // position + 1 entries or get throws.
        waitFor("results page", () -> (page[0] = ((SearchContainerFragment) pages.get(position))
                .getChildFragmentManager().findFragmentByTag("SearchResultFragment")) != null);
        return page[0].getView().findViewById(R.id.recycler_view);
    }

    private static String texts(View v) {
        // Joins every TextView's text under v depth-first, each followed by "|": a row with texts
        // A and B gives "A|B|", which callers check with contains.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static View clickable(View v) {
        // Returns v when it has a click listener, otherwise the first such descendant found
        // depth-first, or null when there is none.
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
