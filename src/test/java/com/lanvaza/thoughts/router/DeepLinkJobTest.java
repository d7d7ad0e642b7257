/*
 * Tests link routing: links are opened as a browser would, and LinkRouterActivity must finish and
 * start the matching screen. The test seeds a workspace holding the folder "Spring" with the
 * document "Minutes" inside it. An https link to the document must open DocumentDetailActivity
 * with its id, and a thoughts-scheme link to the folder must open FolderActivity listing the
 * document. A link to another host must start nothing. follow turns the intent the router started
 * into the running activity.
 */
package com.lanvaza.thoughts.router;

import static com.lanvaza.thoughts.AppTestSupport.launch;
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
import android.net.Uri;

import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.folder.FolderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import server.Store;

/** Deep links: a link to a document or a folder opens that screen; a link to another host is ignored. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {

    private StandInServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void linksOpenTheirDocumentOrFolderAndOtherHostsAreIgnored() throws Exception {
        // The server is started here and shut down by stop.
        server = startServer();
        Store store = server.store;
        Store.User demo = store.findByEmail(Store.DEMO_EMAIL);
        Store.Org org = store.orgsOf(demo.id).get(0);
        Store.Workspace ws = store.addWorkspace(org, demo, "Plans", false);
        Store.Node folder = store.addNode(ws, null, Store.Node.FOLDER, "Spring", demo);
        Store.Node doc = store.addNode(ws, folder.id, Store.Node.DOCUMENT, "Minutes", demo);
        launch();
        signIn();
        // The links carry workspace and node ids but no org, so the current org is set to the one
        // holding the workspace.
        OrganizationAgent.get().setCurrentOrgId(org.id);

        // open names no class, so the router is reached through the intent's action, category and
        // link alone; the instanceof check confirms that.
        Activity router = open("https://app.example/workspaces/" + ws.id + "/docs/" + doc.id);
        assertTrue(router instanceof LinkRouterActivity);
        assertTrue(router.isFinishing());
        // follow starts whatever intent the router itself started.
        Activity document = AppTestSupport.follow(router);
        assertEquals(DocumentDetailActivity.class, document.getClass());
        assertEquals(doc.id, document.getIntent().getStringExtra("documentId"));

        // The custom scheme with the same host is routed like the https link.
        Activity folderScreen = AppTestSupport.follow(open("thoughts://app.example/workspaces/" + ws.id + "/folders/" + folder.id));
        assertEquals(FolderActivity.class, folderScreen.getClass());
        // Folder contents load asynchronously. Minutes sits inside this folder, so its title shows
        // the folder loaded.
        waitFor("the folder's document", () -> withText(folderScreen.findViewById(android.R.id.content), "Minutes") != null);

        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/workspaces/" + ws.id + "/docs/" + doc.id))
                .setClass(RuntimeEnvironment.getApplication(), LinkRouterActivity.class);
        Activity ignored = AppTestSupport.start(other);
        assertTrue(ignored.isFinishing());
        // Null means the router finished without starting any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** What the system starts for a tapped link. */
    private static Activity open(String link) {
        // ACTION_VIEW with the BROWSABLE category is how a tapped link arrives.
        return AppTestSupport.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .addCategory(Intent.CATEGORY_BROWSABLE));
    }
}
