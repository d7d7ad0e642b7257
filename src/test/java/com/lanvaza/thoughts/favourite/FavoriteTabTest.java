/*
 * Creates a workspace, a document and a folder through the app's own AppService against the test
 * server, then favourites the document and after it the folder. It checks that the home screen's
 * favourite tab lists them with the folder first, and that tapping that row opens FolderActivity.
 * Each call blocks on its first emission, so every record exists before the home screen loads.
 */
package com.lanvaza.thoughts.favourite;

import static com.lanvaza.thoughts.AppTestSupport.launch;
import static com.lanvaza.thoughts.AppTestSupport.openHome;
import static com.lanvaza.thoughts.AppTestSupport.signIn;
import static com.lanvaza.thoughts.AppTestSupport.startServer;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.api.AppService;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.databinding.AbstractFavoriteBinding;
import com.lanvaza.thoughts.databinding.FavoriteItemBinding;
import com.lanvaza.thoughts.folder.FolderActivity;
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

/** The favourites tab: the nodes the user favourited, newest first; one opens its node. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTabTest {

    private StandInServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsFavouritedNodesAndOpensOne() {
        server = startServer();
        launch();
        signIn();
        AppService app = AppServiceProvider.getInstance();
        CreateWorkspaceBody wsBody = new CreateWorkspaceBody();
        wsBody.name = "Team notes";
        // The workspace is created in the demo user's first org, read from the server's store.
        String orgId = server.store.orgsOf(server.store.findByEmail(Store.DEMO_EMAIL).id).get(0).id;
        Workspace ws = app.createWorkspace(orgId, wsBody).blockingFirst();
        CreateDocumentBody docBody = new CreateDocumentBody();
        docBody.title = "Plan";
        Node doc = app.createDocument(ws.id, docBody).blockingFirst();
        Node folder = app.createFolder(ws.id, new CreateFolderBody("Minutes", "", null, false)).blockingFirst();
        app.favoriteNode(ws.id, doc._id).blockingFirst();
        // The folder is favourited last, so a newest-first list gives Minutes before Plan.
        app.favoriteNode(ws.id, folder._id).blockingFirst();

        FragmentActivity home = (FragmentActivity) openHome(server);
        home.findViewById(R.id.tab_favorite).performClick();
        waitFor("the tab", () -> home.getSupportFragmentManager().findFragmentByTag("FavoriteFragment") != null);
        // The list is reached through the fragment view's binding, which is why the fragment must
        // be attached first.
        RecyclerView list = ((AbstractFavoriteBinding) DataBindingUtil.getBinding(home.getSupportFragmentManager()
                .findFragmentByTag("FavoriteFragment").getView())).recyclerView;
        // Polled because the list fills asynchronously; equals also requires exactly two rows in
        // that order.
        waitFor("favourites", () -> titles(list).equals(Arrays.asList("Minutes", "Plan")));

        ((FavoriteItemBinding) DataBindingUtil.getBinding(list.getChildAt(0))).rootLayout.performClick();
        // Row 0 is the folder; after idling, the started intent is read from the application's
        // shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), opened.getComponent().getClassName());
        // The folder's _id is passed as the folderId extra.
        assertEquals(folder._id, opened.getStringExtra("folderId"));
    }

    /**
     * Reads only the rows currently attached to the RecyclerView, in their on-screen order, not
     * the adapter's full data.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((FavoriteItemBinding) DataBindingUtil.getBinding(list.getChildAt(i))).titleTv.getText().toString());
        }
        return titles;
    }
}
