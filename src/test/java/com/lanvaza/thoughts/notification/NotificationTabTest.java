package com.lanvaza.thoughts.notification;

import static com.lanvaza.thoughts.AppTestSupport.launch;
import static com.lanvaza.thoughts.AppTestSupport.openHome;
import static com.lanvaza.thoughts.AppTestSupport.signIn;
import static com.lanvaza.thoughts.AppTestSupport.startServer;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.api.AppService;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.databinding.ActivityItemBindingBase;
import com.lanvaza.thoughts.databinding.NotificationBaseBinding;
import com.lanvaza.thoughts.databinding.NotificationBottomSheetBinding;
import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.model.request.CreateWorkspaceBody;
import com.lanvaza.thoughts.model.request.InviteByEmailBody;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import server.StandInServer;
import server.Store;

/**
 * The notification tab: a colleague writes two documents in the user's workspace; the
 * tab's badge counts them, the list shows them, opening one marks it read and opens the document,
 * and clearing removes the read one, on the server and on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTabTest {

    private StandInServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsCountsOpensMarksReadAndClears() throws Exception {
        server = startServer();
        Store store = server.store;
        // The demo user's first org holds everything the test creates.
        Store.Org org = store.orgsOf(store.findByEmail(Store.DEMO_EMAIL).id).get(0);
        Store.User colleague = store.addUser("Colleague", "colleague@example.com", "", "colleague", "secret12");
        // The colleague joins the org before being invited to the workspace below.
        store.addMember(org, colleague, 0);
        launch();
        signIn();
        // These calls go through the app's own client after signIn, so they act as the demo user.
        AppService app = AppServiceProvider.getInstance();
        CreateWorkspaceBody wsBody = new CreateWorkspaceBody();
        wsBody.name = "Team notes";
        // blockingFirst waits for each response, so the workspace exists before the invite and the
        // invite completes before any document is written.
        Workspace ws = app.createWorkspace(org.id, wsBody).blockingFirst();
        app.inviteMemberByEmail(ws.id, new InviteByEmailBody(colleague.email, Store.ROLE_ADMIN)).blockingFirst();
        // The token lets the test call the server as the colleague, separate from the app's demo
        // session.
        String token = store.issueToken(colleague);
        // Agenda is written before Budget. Each should give the demo user one notice, hence the
        // badge of 2. Budget's id is kept to check which document gets opened.
        createDocumentAs(token, ws.id, "Agenda");
        String budget = createDocumentAs(token, ws.id, "Budget");

        FragmentActivity home = (FragmentActivity) openHome(server);
        // The badge view may not exist until counts load, so null is treated as not yet.
        waitFor("the badge", () -> {
            TextView badge = home.findViewById(R.id.tab_notification).findViewById(R.id.badge_tv);
            return badge != null && "2".equals(badge.getText().toString());
        });

        home.findViewById(R.id.tab_notification).performClick();
        // The tab's fragment is added after the click, so the test waits for its tag before
        // reading its view.
        waitFor("the tab", () -> home.getSupportFragmentManager().findFragmentByTag("NotificationFragment") != null);
        NotificationBaseBinding screen = DataBindingUtil.getBinding(
                home.getSupportFragmentManager().findFragmentByTag("NotificationFragment").getView());
        RecyclerView list = screen.recyclerView;
        // Budget was written last and is listed first, which shows the list runs newest first.
        waitFor("newest first", () -> titles(list).equals(Arrays.asList("Budget", "Agenda")));

        row(list, 0).cardView.performClick();
        // Notices are kept in creation order, so index 1 is Budget's notice, the one row 0 shows.
        Store.Notice notice = store.notices.get(1);
        waitFor("read on the server", () -> notice.read);
        // This takes the intent the click started; the document screen itself is not run.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DocumentDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(budget, opened.getStringExtra("documentId"));

        // Running the main looper's pending work lets the click's UI updates settle before the
        // menu is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.moreImage.performClick();
        waitFor("the sheet", () -> home.getSupportFragmentManager().findFragmentByTag("NotificationBottomSheet") != null);
        NotificationBottomSheetBinding sheet = DataBindingUtil.getBinding(
                home.getSupportFragmentManager().findFragmentByTag("NotificationBottomSheet").getView());
        sheet.clearReadView.performClick();
        // Only Agenda's unread notice may remain, so clearing removed exactly the read one.
        waitFor("cleared on the server", () -> store.notices.size() == 1 && !store.notices.get(0).read);
        // The screen refreshes separately from the server, so the row count is awaited on its own.
        waitFor("cleared on screen", () -> titles(list).equals(Arrays.asList("Agenda")));
    }

    @Test
    public void aNoticeWithoutAnIconIsListed() {
        server = startServer();
        Store store = server.store;
        Store.User demo = store.findByEmail(Store.DEMO_EMAIL);
        // The icon argument is null, the case this test covers; the notice is from the app itself
        // to the demo user.
        store.notify(demo, store.thoughtsApp(), null, "Welcome", "Glad you are here", demo);
        launch();
        signIn();
        FragmentActivity home = (FragmentActivity) openHome(server);
        home.findViewById(R.id.tab_notification).performClick();
        waitFor("the tab", () -> home.getSupportFragmentManager().findFragmentByTag("NotificationFragment") != null);
        NotificationBaseBinding screen = DataBindingUtil.getBinding(
                home.getSupportFragmentManager().findFragmentByTag("NotificationFragment").getView());
        waitFor("the notice", () -> titles(screen.recyclerView).equals(Arrays.asList("Welcome")));
    }

    private static ActivityItemBindingBase row(RecyclerView list, int i) {
        // Children are the rows currently laid out. With a handful of notices that is every row,
        // in display order.
        return DataBindingUtil.getBinding(list.getChildAt(i));
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Titles are re-read on every call, so the waits that use this see the list as it changes.
        for (int i = 0; i < list.getChildCount(); i++) titles.add(row(list, i).titleTv.getText().toString());
        return titles;
    }

    /** The colleague's own call to the core API: a document at the workspace's root. */
    private String createDocumentAs(String token, String workspaceId, String title) throws Exception {
        // The colleague's token goes in an "OAuth2" header. The title is pasted raw into the JSON,
        // so it must not contain quotes or backslashes.
        Request request = new Request.Builder()
                .url(server.baseUrl() + "workspaces/" + workspaceId + "/nodes:createDocument")
                .header("Authorization", "OAuth2 " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"title\":\"" + title + "\"}"))
                .build();
        // The response is closed by try-with-resources. A failed status fails the test with the
        // response's description; on success the created node's "_id" is returned.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.toString(), response.isSuccessful());
            return new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject().get("_id").getAsString();
        }
    }
}
