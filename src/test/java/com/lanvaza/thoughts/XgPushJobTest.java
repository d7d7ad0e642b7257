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
 * Issue 13, XG push: a text message about a colleague's mention shows a notification; tapping it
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
        Store.Notice notice = store.notify(demo, store.thoughtsApp(), "doc", doc.title, "Bea: @Demo when do we meet?", bea,
                "thoughts://workspaces/" + ws.id + "/docs/" + doc.id + "?open-discussion=" + discussion.id);
        launch();
        signIn();
        OrganizationAgent.get().setCurrentOrgId(org.id);

        // the message as the push service delivers it
        JsonObject content = new JsonObject();
        content.addProperty("description", notice.summary);
        content.addProperty("actionUrl", notice.actionUrl);
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, notice.title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content.toString()));
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Minutes", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Bea: @Demo when do we meet?", shadowOf(shown.get(0)).getContentText().toString());

        shown.get(0).contentIntent.send();
        Activity opened = AppTestSupport.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(CommentDetailActivity.class, opened.getClass());
        waitFor("the discussion", () -> withText(opened.findViewById(android.R.id.content), "@Demo when do we meet?") != null);
    }
}
