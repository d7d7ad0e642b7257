/*
 * Seeds the server's Store with an organisation, a workspace, a document and two discussions. Each
 * discussion has a comment mentioning the demo user and a notice that links to it. After sign-in
 * and organisation selection, push delivers each notice as a push broadcast. The test then reads
 * the notifications held by the shadow NotificationManager, and open fires each one's content
 * intent and checks that CommentDetailActivity shows that discussion's comment. Two notices are
 * pushed so that each notification must carry its own link.
 */
package com.lanvaza.thoughts;

import static com.lanvaza.thoughts.AppTestSupport.launch;
import static com.lanvaza.thoughts.AppTestSupport.signIn;
import static com.lanvaza.thoughts.AppTestSupport.startServer;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static com.lanvaza.thoughts.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.comment.CommentDetailActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StandInServer;
import server.Store;

/**
 * XG push: a text message about a colleague's mention shows a notification; tapping it
 * opens the discussion it links to.
 */
@RunWith(RobolectricTestRunner.class)
public class XgPushJobTest {

    private StandInServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void aTextMessageShowsANotificationThatOpensItsDiscussion() throws Exception {
        server = startServer();
        Store store = server.store;
        Store.User demo = store.findByEmail(Store.DEMO_EMAIL);
        Store.Org org = store.orgsOf(demo.id).get(0);
        Store.User bea = store.addUser("Bea", "bea@example.com", "", "bea", "secret12");
        store.addMember(org, bea, 0);
        Store.Workspace ws = store.addWorkspace(org, demo, "Plans", false);
        store.addWorkspaceMember(ws, bea.id, null, Store.ROLE_ADMIN);
        Store.Node doc = store.addNode(ws, null, Store.Node.DOCUMENT, "Minutes", demo);
        Store.Discussion discussion = store.addDiscussion(doc, bea, "Dates");
        store.addComment(discussion, bea, "@Demo when do we meet?", null);
        // The action URL embeds the workspace, document and discussion ids; only the
        // open-discussion id differs between the two notices.
        Store.Notice notice = store.notify(demo, store.thoughtsApp(), "doc", doc.title, "Bea: @Demo when do we meet?", bea,
                "thoughts://workspaces/" + ws.id + "/docs/" + doc.id + "?open-discussion=" + discussion.id);
        Store.Discussion other = store.addDiscussion(doc, bea, "Venue");
        store.addComment(other, bea, "@Demo which room?", null);
        Store.Notice second = store.notify(demo, store.thoughtsApp(), "doc", doc.title, "Bea: @Demo which room?", bea,
                "thoughts://workspaces/" + ws.id + "/docs/" + doc.id + "?open-discussion=" + other.id);
        launch();
        signIn();
        // The current organisation is set directly rather than through the choice screen.
        OrganizationAgent.get().setCurrentOrgId(org.id);

        push(notice);
        push(second);
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Two entries show that the second push did not replace the first notification.
        assertEquals(2, shown.size());
        // The test does not rely on the manager's order: the notification whose text equals the
        // first notice's summary is taken as first, and the other as second.
        Notification first = shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .equals(notice.summary) ? shown.get(0) : shown.get(1);
        assertEquals("Minutes", shadowOf(first).getContentTitle().toString());
        assertEquals("Bea: @Demo when do we meet?", shadowOf(first).getContentText().toString());

        // each notification opens its own discussion, whichever arrived first
        open(shown.get(0) == first ? shown.get(1) : shown.get(0), "@Demo which room?");
        open(first, "@Demo when do we meet?");
    }

    /** The message as the push service delivers it. */
    private static void push(Store.Notice notice) {
        JsonObject content = new JsonObject();
        // The content extra is a JSON string carrying the summary under "description" and the deep
        // link under "actionUrl".
        content.addProperty("description", notice.summary);
        content.addProperty("actionUrl", notice.actionUrl);
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to receivers in this app, so the manifest-registered push
        // receiver handles the broadcast.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, notice.title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content.toString()));
        // Idling the main looper runs the receiver and posts the notification before the test
        // queries the manager.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void open(Notification tapped, String comment) throws Exception {
        // Sending the PendingIntent only records the started activity on the shadow application;
        // AppTestSupport.start then creates that activity.
        tapped.contentIntent.send();
        Activity opened = AppTestSupport.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(CommentDetailActivity.class, opened.getClass());
        // The discussion loads asynchronously, so waitFor polls until a view showing the comment
        // text appears under the content root.
        waitFor("the discussion", () -> withText(opened.findViewById(android.R.id.content), comment) != null);
    }
}
