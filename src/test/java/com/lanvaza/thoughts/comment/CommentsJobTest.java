/*
 * Builds a workspace with one document and an empty discussion, and gets a token for a colleague.
 * comment posts that colleague's comments straight to the server's comment endpoint with OkHttp.
 * The signed-in user reaches the discussion from the notification tab and picks a mention in
 * MentionMemberActivity. The answer's content, author, mentions and notice are then checked in the
 * Store. The test waits for the colleague's next comment to appear without a reload, then recalls
 * the answer from the long-press menu. contents reads the comment texts in row order and serves
 * both for waiting and for finding the row to long-press.
 */
package com.lanvaza.thoughts.comment;

import static com.lanvaza.thoughts.AppTestSupport.binding;
import static com.lanvaza.thoughts.AppTestSupport.clickText;
import static com.lanvaza.thoughts.AppTestSupport.launch;
import static com.lanvaza.thoughts.AppTestSupport.next;
import static com.lanvaza.thoughts.AppTestSupport.openHome;
import static com.lanvaza.thoughts.AppTestSupport.returnResult;
import static com.lanvaza.thoughts.AppTestSupport.signIn;
import static com.lanvaza.thoughts.AppTestSupport.startServer;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static com.lanvaza.thoughts.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.comment.member.MentionMemberActivity;
import com.lanvaza.thoughts.databinding.CommentDetailBinding;
import com.lanvaza.thoughts.snapper.SnapperAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.StandInServer;
import server.Store;

/**
 * Comments: a colleague's @mention in a discussion reaches the notification tab; its
 * tap opens the discussion, where the user answers with an @mention picked in the mention screen,
 * sees the colleague's next comment arrive over the push, and recalls their own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class CommentsJobTest {

    private StandInServer server;

    @After
    public void stop() throws Exception {
        // SnapperAgent is also closed before launch, so each run starts and ends with it closed.
        SnapperAgent.getInstance().close();
        server.shutdown();
    }

    @Test
    public void answersWithAMentionReceivesPushedCommentsAndRecalls() throws Exception {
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
        // The token lets comment call the API as the colleague rather than as the signed-in user.
        String beaToken = store.issueToken(bea);
        SnapperAgent.getInstance().close();
        launch();
        signIn();
        // The mention is posted before home opens, so the notification tab's first load already
        // contains it.
        comment(beaToken, ws.id, doc.id, discussion.id, "@Demo when do we meet?", demo.id);

        FragmentActivity home = (FragmentActivity) openHome(server);
        home.findViewById(R.id.tab_notification).performClick();
        waitFor("the tab", () -> home.getSupportFragmentManager().findFragmentByTag("NotificationFragment") != null);
        // The notification row is found by the document title it shows.
        clickText(home.getSupportFragmentManager().findFragmentByTag("NotificationFragment").getView(), "Minutes");
        Activity detail = next(home);
        assertTrue(detail instanceof CommentDetailActivity);
        CommentDetailBinding screen = binding(detail, null);
        waitFor("the discussion", () -> contents(screen).contains("@Demo when do we meet?"));

        // "@" opens the mention screen: the workspace's members, then what the search finds
        screen.commentEt.setText("@");
        Activity mention = next(detail);
        assertTrue(mention instanceof MentionMemberActivity);
        ViewGroup lists = mention.findViewById(R.id.fragment_container);
        // The container holds two lists: child 0 shows all workspace members, and child 1 shows
        // search results, which typing "Be" fills.
        waitFor("all members", () -> withText(lists.getChildAt(0), "Demo") != null && withText(lists.getChildAt(0), "Bea") != null);
        ((android.widget.EditText) mention.findViewById(R.id.input_et)).setText("Be");
        clickText(lists.getChildAt(1), "Bea");
        // Once the result is handed back, the picked member appears in the input as "@Bea " with a
        // trailing space, ready for the rest of the text.
        returnResult(mention, detail);
        assertEquals("@Bea ", screen.commentEt.getText().toString());
        screen.commentEt.append("Thursday");
        screen.sendTv.performClick();
        // The discussion held only the colleague's comment, so a size of 2 means the answer was
        // stored, and index 1 is that answer.
        waitFor("sent", () -> discussion.comments.size() == 2);
        Store.Comment mine = discussion.comments.get(1);
        assertEquals("@Bea Thursday", mine.content);
        assertEquals(demo.id, mine.creatorId);
        // Exactly the picked member is stored as mentioned.
        assertEquals(java.util.Collections.singletonList(bea.id), mine.mentionedUserIds);
        // Sending must also create a notice for the mentioned colleague whose link ends with the
        // discussion id.
        assertTrue(store.notices.stream().anyMatch(n -> n.userId.equals(bea.id) && n.actionUrl.endsWith(discussion.id)));

        // the colleague's answer arrives over the push
        comment(beaToken, ws.id, doc.id, discussion.id, "Thursday it is", demo.id);
        // Nothing reopens or reloads the screen at this point, so the text can appear only through
        // the pushed update.
        waitFor("the pushed comment", () -> contents(screen).contains("Thursday it is"));

        // recall: a long press on the own comment, then its menu's recall item
        View row = screen.commentList.getChildAt(contents(screen).indexOf("@Bea Thursday"));
        row.findViewById(R.id.content_tv).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The long press shows a platform AlertDialog whose list is the comment menu, and position
        // 1 in it is the recall item.
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getChildAt(1), 1, menu.getItemIdAtPosition(1));
        // waitFor polls the Store's own Comment object until the server marks it recalled.
        waitFor("recalled", () -> mine.isRecalled);
    }

    private static List<String> contents(CommentDetailBinding screen) {
        List<String> list = new ArrayList<>();
        // Reads content_tv from each laid-out child in order, so only rows currently attached to
        // the list are included.
        for (int i = 0; i < screen.commentList.getChildCount(); i++) {
            list.add(((android.widget.TextView) screen.commentList.getChildAt(i).findViewById(R.id.content_tv)).getText().toString());
        }
        return list;
    }

    /** The colleague's own call to the core API: a comment in the discussion mentioning the user. */
    private void comment(String token, String workspaceId, String nodeId, String discussionId, String text,
                         String mentioned) throws Exception {
        // The JSON body is built by concatenation for the plain texts these tests pass, and it
        // carries the content and a one-element mention list.
        String body = "{\"commentContent\":\"" + text + "\",\"commentMentioned\":[\"" + mentioned + "\"]}";
        // The path follows the core API's nesting: workspace, then node, then discussion, then
        // comments.
        Request request = new Request.Builder()
                .url(server.baseUrl() + "workspaces/" + workspaceId + "/nodes/" + nodeId + "/discussions/"
                        + discussionId + "/comments")
                .header("Authorization", "OAuth2 " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), body))
                .build();
        // try-with-resources closes the response, and the assertion message is the response
        // summary, which includes its status code.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.toString(), response.isSuccessful());
        }
    }
}
