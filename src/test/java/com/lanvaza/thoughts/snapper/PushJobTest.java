/*
 * Checks that home opens the websocket push for the signed-in user, and that events the server
 * pushes update the notification badge and list without a reload. The store is seeded with a
 * colleague who shares the workspace and a discussion on one document. The test then posts a
 * comment mentioning the demo user straight to the server's API, using the colleague's token. The
 * push agent is a single shared instance, so it is closed before launch and again after the test,
 * which keeps an open session from crossing between tests.
 */
package com.lanvaza.thoughts.snapper;

import static com.lanvaza.thoughts.AppTestSupport.launch;
import static com.lanvaza.thoughts.AppTestSupport.openHome;
import static com.lanvaza.thoughts.AppTestSupport.signIn;
import static com.lanvaza.thoughts.AppTestSupport.startServer;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static com.lanvaza.thoughts.AppTestSupport.withText;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.NotificationBaseBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.StandInServer;
import server.Store;

/**
 * The websocket push: home opens it with the user's socket token and subscribes the
 * session; a colleague's mention then reaches the badge and the notification list as the server's
 * events, without a reload.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    private StandInServer server;

    @After
    public void stop() throws Exception {
        // Closing the push before the server stops keeps the socket from outliving the test.
        SnapperAgent.getInstance().close();
        server.shutdown();
    }

    @Test
    public void homeOpensThePushAndItsEventsReachTheBadgeAndTheList() throws Exception {
        server = startServer();
        Store store = server.store;
        Store.User demo = store.findByEmail(Store.DEMO_EMAIL);
        Store.Org org = store.orgsOf(demo.id).get(0);
        Store.User bea = store.addUser("Bea", "bea@example.com", "", "bea", "secret12");
        // The colleague must be a member of the organisation and an admin of the workspace for the
        // server to accept the comment.
        store.addMember(org, bea, 0);
        Store.Workspace ws = store.addWorkspace(org, demo, "Plans", false);
        store.addWorkspaceMember(ws, bea.id, null, Store.ROLE_ADMIN);
        Store.Node doc = store.addNode(ws, null, Store.Node.DOCUMENT, "Minutes", demo);
        Store.Discussion discussion = store.addDiscussion(doc, bea, "Dates");
        SnapperAgent.getInstance().close();
        launch();
        signIn();

        FragmentActivity home = (FragmentActivity) openHome(server);
        // A session counts only once it belongs to the demo user and targets both badgeCount and
        // user. The mention is posted after this, so no event goes out before the subscription
        // exists.
        waitFor("a push session subscribed", () -> store.pushSessions.values().stream().anyMatch(
                s -> s.userId.equals(demo.id) && s.targets.contains("badgeCount") && s.targets.contains("user")));

        home.findViewById(R.id.tab_notification).performClick();
        waitFor("the tab", () -> home.getSupportFragmentManager().findFragmentByTag("NotificationFragment") != null);
        View tab = home.getSupportFragmentManager().findFragmentByTag("NotificationFragment").getView();
        RecyclerView list = ((NotificationBaseBinding) DataBindingUtil.getBinding(tab)).recyclerView;
        // Waiting for an empty list first proves the list had loaded before the mention, so the
        // row that appears later arrived after that load.
        waitFor("the empty list", () -> list.getAdapter().getItemCount() == 0);

        // a colleague mentions the user: the server's events bring the badge and the new notification
        comment(store.issueToken(bea), ws.id, doc.id, discussion.id, "@Demo can you come?", demo.id);
        waitFor("the badge", () -> {
            // The badge is looked up inside the notification tab on each poll and may not exist
            // yet, hence the null check before reading its text.
            TextView badge = home.findViewById(R.id.tab_notification).findViewById(R.id.badge_tv);
            return badge != null && "1".equals(badge.getText().toString());
        });
        // The new row is found by the document's title, Minutes, which the notification is
        // expected to show.
        waitFor("the notification", () -> list.getChildCount() == 1 && withText(list, "Minutes") != null);
    }

    /** Bea's own call to the core API: a comment in the discussion, mentioning the user. */
    private void comment(String token, String workspaceId, String nodeId, String discussionId, String text,
                         String mentioned) throws Exception {
        // The text and the mentioned id are joined into the JSON by plain concatenation, so they
        // must not contain quotes or backslashes.
        String body = "{\"commentContent\":\"" + text + "\",\"commentMentioned\":[\"" + mentioned + "\"]}";
        // The colleague's token goes in an Authorization header with the OAuth2 scheme. The body
        // is posted as JSON to the discussion's comments path under the server base.
        Request request = new Request.Builder()
                .url(server.baseUrl() + "workspaces/" + workspaceId + "/nodes/" + nodeId + "/discussions/"
                        + discussionId + "/comments")
                .header("Authorization", "OAuth2 " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), body))
                .build();
        // try-with-resources closes the response body. The response's toString becomes the failure
        // message, so a failed post shows its code and URL.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.toString(), response.isSuccessful());
        }
    }
}
