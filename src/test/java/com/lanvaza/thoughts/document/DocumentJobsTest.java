/*
 * End-to-end tests of the document editor screen against a local server. Before each test the app
 * is launched and signed in, and a workspace is seeded with a folder and a document; the tests
 * then drive the app and check both what the store records and what the screens show. The editor
 * page itself does not run: page() plays its part by sending bridge messages through the web view
 * client. The tests read the last loaded URL, the headers and the evaluated script from the
 * Robolectric shadow to see what the app sent back. open and openFolder tap their way through the
 * workspace and the folder, and most steps idle the main looper so posted work runs before the
 * assertions.
 */
package com.lanvaza.thoughts.document;

import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.file.FileUploader;
import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.document.fragment.DocumentDetailFragment;
import com.lanvaza.thoughts.folder.FolderActivity;
import com.lanvaza.thoughts.folder.FolderJobsTest;
import com.lanvaza.thoughts.webview.ThoughtsWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StandInServer;
import server.Store;

/** Documents in the web editor. */
@RunWith(RobolectricTestRunner.class)
public class DocumentJobsTest {

    private StandInServer server;
    private Store store;
    private Store.User demo;
    private Store.Workspace ws;
    private Store.Node folder;
    private Store.Node doc;

    /**
     * Runs before each test, so every test starts signed in with the same workspace, folder and
     * document.
     */
    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer();
        store = server.store;
        AppTestSupport.launch();
        AppTestSupport.signIn();
        demo = store.findByEmail(Store.DEMO_EMAIL);
        Store.Org org = store.orgsOf(demo.id).get(0);
        ws = store.addWorkspace(org, demo, "Plans", false);
        folder = store.addNode(ws, null, Store.Node.FOLDER, "Spring", demo);
        doc = store.addNode(ws, folder.id, Store.Node.DOCUMENT, "Minutes", demo);
        // Known content lets the page served for the document be checked for it.
        doc.content = "We met.";
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void opensTheEditorPageOfTheDocumentWithTheSignedInToken() throws Exception {
        Activity screen = open(doc);
        ThoughtsWebView web = screen.findViewById(R.id.web_view);
        String token = AccountAgent.get().getAccessToken();
        // The page loads only after the screen's asynchronous setup, so the test polls the
        // shadow's last loaded URL.
        waitFor("page loaded", () -> shadowOf(web).getLastLoadedUrl() != null);
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // The document id and the token travel as query parameters, and the token also goes in an
        // OAuth2 Authorization header.
        assertEquals(doc.id, url.getQueryParameter("resourceId"));
        assertEquals(token, url.getQueryParameter("access_token"));
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals("OAuth2 " + token, headers.get("Authorization"));

        // what the web view then gets from the server
        Request.Builder get = new Request.Builder().url(shadowOf(web).getLastLoadedUrl());
        for (Map.Entry<String, String> h : headers.entrySet()) get.header(h.getKey(), h.getValue());
        try (Response page = new OkHttpClient().newCall(get.build()).execute()) {
            assertEquals(200, page.code());
            String html = page.body().string();
            // The whole HTML is the failure message, so a failing run shows the page that came
            // back.
            assertTrue(html, html.contains("Minutes") && html.contains("We met."));
        }
        // The server records a READ footprint for the open; polled because it can arrive after the
        // page.
        waitFor("read recorded", () -> store.footprints.stream().anyMatch(
                f -> f.nodeId.equals(doc.id) && f.type.equals(Store.Footprint.READ)));
        // Opening a document must not archive it.
        assertEquals(null, doc.archivedAt);
    }

    @Test
    public void editorCallsThroughTheBridgeReachTheirHandlers() throws Exception {
        // A child document under the opened one is the target of the childNodeClicked message
        // below.
        Store.Node child = store.addNode(ws, doc.id, Store.Node.DOCUMENT, "Child", demo);
        Activity screen = open(doc);
        ThoughtsWebView web = screen.findViewById(R.id.web_view);
        // The fragment's tag is its simple class name, the same lookup moreSheet uses.
        DocumentDetailFragment fragment = (DocumentDetailFragment) ((AppCompatActivity) screen)
                .getSupportFragmentManager().findFragmentByTag(DocumentDetailFragment.class.getSimpleName());

        page(web, "logger", "{\"message\":\"ready\"}");
        // A "done" loading status sets the view model's loadFinished; both objects are private
        // fields, so they are read by reflection.
        page(web, "resourceLoadingStatusDidChange", "{\"isLoading\":false,\"loadingStatus\":\"done\"}");
        assertTrue(((android.databinding.ObservableBoolean) field(field(fragment, "viewModel"), "loadFinished")).get());
        // The fragment's saving flag follows the page's save status: true on start and false on
        // success.
        page(web, "editorSaveStatusDidChange", "{\"saveStatus\":\"start\"}");
        assertEquals(true, field(fragment, "saving"));
        page(web, "editorSaveStatusDidChange", "{\"saveStatus\":\"success\"}");
        assertEquals(false, field(fragment, "saving"));

        // a range selected: the formatting bar replaces the normal one
        page(web, "editorStateDidChange",
                "{\"selection\":{\"isCollapsed\":false,\"inlineStyles\":[\"BOLD\"],\"blocks\":[]}}");
        // A selection that is not collapsed swaps the normal control bar for the formatting one.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.doc_text_control_select_rl).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.doc_text_control_normal_rl).getVisibility());

        page(web, "childNodeClicked", "{\"workspaceId\":\"" + ws.id + "\",\"nodeId\":\"" + child.id + "\"}");
        // getNextStartedActivity consumes the intent it returns, so each later check sees only the
        // start caused by the message before it.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(DocumentDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(child.id, opened.getStringExtra("documentId"));

        // A relation to a folder opens FolderActivity with the folder id, not the document screen.
        page(web, "relationNodeClicked", "{\"type\":\"thoughts-node\",\"node\":{\"nodeType\":\"folder\","
                + "\"workspaceId\":\"" + ws.id + "\",\"nodeId\":\"" + folder.id + "\"}}");
        opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(folder.id, opened.getStringExtra("folderId"));

        // An image section preview opens the image preview screen with the download URL as an
        // extra.
        page(web, "sectionPreview", "{\"type\":\"image\",\"data\":{\"fileName\":\"a.png\","
                + "\"downloadUrl\":\"http://127.0.0.1/a.png\"}}");
        opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.lanvaza.thoughts.document.fragment.ImagePreviewActivity", opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a.png", opened.getStringExtra("extra_img_url"));

        // the date picker opens on the page's date, and the picked date goes back to the page
        page(web, "clickDatePicker", "{\"dateKey\":\"due\",\"date\":\"2024-03-05T10:00:00.000Z\"}");
        // The picker opens as the latest dialog, with its year taken from the date in the message.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2024, picker.getDatePicker().getYear());
        // DatePicker months are zero-based, so the picked month 5 reaches the page as 06 in the
        // date that is sent.
        picker.updateDate(2024, 5, 20);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the script carrying the picked date be evaluated before it is read.
        idle();
        String sent = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(sent, sent.contains("changeDatePicker") && sent.contains("due") && sent.contains("2024-06-20"));

        // The page can ask for landscape, and the screen then requests that orientation.
        page(web, "changeDeviceOrientation", "{\"orientation\":\"landscape\"}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
    }

    @Test
    public void createsADocumentInAFolderWhoseNewTitleIsListedThere() throws Exception {
        Activity folderScreen = openFolder();
        RecyclerView list = folderScreen.findViewById(R.id.recycler_view);
        // Waits until the folder lists its document, so the create button works on a loaded
        // screen.
        waitFor("folder listed", () -> FolderJobsTest.titles(list).contains("Minutes"));
        folderScreen.findViewById(R.id.create_fab).performClick();
        idle();
        // The create sheet is taken as the last child fragment of the first fragment on the folder
        // screen.
        List<Fragment> shown = ((AppCompatActivity) folderScreen).getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().getFragments();
        shown.get(shown.size() - 1).getView().findViewById(R.id.create_document_tv).performClick();
        idle();
        // The folder screen started the creating screen for a result; Robolectric does not run it,
        // so it is built here from that intent.
        ShadowActivity.IntentForResult started = shadowOf(folderScreen).getNextStartedActivityForResult();
        Intent intent = started.intent;
        Activity creating = Robolectric.buildActivity(DocumentDetailActivity.class, intent).setup().get();
        // Opening the creating screen makes the document, so the folder then has two children; the
        // new one is expected first in childrenOf's order.
        waitFor("created", () -> store.childrenOf(ws.id, folder.id).size() == 2);
        Store.Node made = store.childrenOf(ws.id, folder.id).get(0);
        assertEquals(Store.Node.DOCUMENT, made.type);
        // the new document opens in the editor
        waitFor("opened", () -> shadowOf(creating).peekNextStartedActivity() != null);
        Activity editor = AppTestSupport.follow(creating);
        ThoughtsWebView web = editor.findViewById(R.id.web_view);
        waitFor("page loaded", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(made.id, Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("resourceId"));

        // the page saves the title the user typed, with the token it was given
        String token = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("access_token");
        page(web, "editorSaveStatusDidChange", "{\"saveStatus\":\"start\"}");
        Request save = new Request.Builder().url(server.baseUrl() + "workspaces/" + ws.id + "/nodes/" + made.id)
                .header("Authorization", "OAuth2 " + token)
                .put(new FormBody.Builder().add("title", "Agenda").build()).build();
        try (Response saved = new OkHttpClient().newCall(save).execute()) {
            assertEquals(200, saved.code());
        }
        page(web, "editorSaveStatusDidChange", "{\"saveStatus\":\"success\"}");

        editor.onBackPressed();
        creating.onBackPressed();
        // Even a cancelled result makes the folder screen show the saved title once both screens
        // are closed.
        shadowOf(folderScreen).callOnActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        waitFor("listed", () -> FolderJobsTest.titles(list).contains("Agenda"));
    }

    @Test
    public void moreSheetShowsMembersCopiesTheLinkAndDeletesFavouriteToggles() throws Exception {
        Activity screen = open(doc);
        // The sheet is null until the screen knows the user's role, so the lookup is polled.
        waitFor("role loaded", () -> moreSheet(screen) != null);
        View sheet = moreSheet(screen);
        // The member area fills in asynchronously; the test waits for at least one member view
        // before tapping it.
        waitFor("members shown", () -> ((ViewGroup) sheet.findViewById(R.id.member_container)).getChildCount() > 0);
        sheet.findViewById(R.id.member_container).performClick();
        assertEquals("com.lanvaza.thoughts.collaborator.CollaboratorActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        moreSheet(screen).findViewById(R.id.tertiary_action).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the server's base URL without its "api/" part, followed by the
        // workspace and document path.
        assertEquals(server.baseUrl().replace("api/", "") + "workspaces/" + ws.id + "/docs/" + doc.id,
                String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        idle();
        ImageView favourite = screen.findViewById(R.id.favorite_tag_iv);
        favourite.performClick();
        // The icon is compared through drawable constant state, which matches the resource rather
        // than one drawable instance.
        waitFor("favourite shown", () -> shows(favourite, R.drawable.icon_favorited));
        assertNotNull(store.favouriteOf(demo.id, doc.id));
        favourite.performClick();
        waitFor("unfavourite shown", () -> shows(favourite, R.drawable.icon_unfavorited));
        assertEquals(null, store.favouriteOf(demo.id, doc.id));

        moreSheet(screen).findViewById(R.id.secondary_action).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("deleted", () -> doc.archivedAt != null);
        assertTrue(screen.isFinishing());
        assertEquals(1992, shadowOf(screen).getResultCode());
    }

    @Test
    public void outdentAndIndentButtonsSendTheirOwnCommands() throws Exception {
        Activity screen = open(doc);
        ThoughtsWebView web = screen.findViewById(R.id.web_view);
        // The left and right icons each evaluate script carrying the remove-indent and
        // insert-indent commands.
        AppTestSupport.click(screen.findViewById(R.id.text_status_do_left_iv));
        String sent = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(sent, sent.contains("remove-indent"));
        AppTestSupport.click(screen.findViewById(R.id.text_status_do_right_iv));
        sent = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(sent, sent.contains("insert-indent"));
    }

    @Test
    public void anImageUploadThatEndsAfterTheEditorClosedIsDropped() throws Exception {
        Activity folderScreen = openFolder();
        // Waits until the app holds the seeded user's storage token before any upload starts.
        waitFor("storage token", () -> demo.storageAuth.equals(AccountAgent.get().getStorageAuth()));
        AppTestSupport.clickText(folderScreen.getWindow().getDecorView(), "Minutes");
        Intent[] opened = new Intent[1];
        // The tap's start is read from the application's shadow and then built by hand with a
        // controller, so its lifecycle can be driven.
        waitFor("editor started", () ->
                (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<DocumentDetailActivity> editor =
                Robolectric.buildActivity(DocumentDetailActivity.class, opened[0]).setup();
        idle();

        // an image picked from the gallery starts its upload
        AppTestSupport.click(editor.get().findViewById(R.id.text_inset_image_tv));
        ShadowActivity.IntentForResult gallery = shadowOf(editor.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // A 40 by 30 PNG in the cache directory gives the gallery result a real file to upload.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The count before the upload lets the test expect exactly one new stored upload.
        int stored = store.uploads.size();
        shadowOf(editor.get()).callOnActivityResult(gallery.requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));

        // the user leaves before it ends; its answer then reaches the closed editor, where an
        // error thrown would end the app
        editor.pause().stop().destroy();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        // Errors thrown on the main thread while waiting are collected instead of ending the run;
        // the finally block restores the handler for the tests that follow.
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            waitFor("uploaded", () -> store.uploads.size() == stored + 1);
            // FileUploader's private uploadRequests map empties once the upload's answer has been
            // handled, even though the editor is gone.
            Map<?, ?> running = (Map<?, ?>) field(FileUploader.getInstance(), "uploadRequests");
            waitFor("answer handled", running::isEmpty);
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
        // The collected errors form the failure message, so a crash shows what was thrown.
        assertEquals(crashes.toString(), 0, crashes.size());
    }

    /** Home, the workspace's directory, the folder, a tap on the document. */
    private Activity open(Store.Node node) {
        Activity folderScreen = openFolder();
        // Taps the node by its title on the folder screen and returns the screen it starts.
        AppTestSupport.clickText(folderScreen.getWindow().getDecorView(), node.title);
        return AppTestSupport.next(folderScreen);
    }

    private Activity openFolder() {
        // Opens the workspace's directory and then taps the folder by its title.
        Activity dir = AppTestSupport.openWorkspace(server, "Plans");
        AppTestSupport.clickText(dir.getWindow().getDecorView(), "Spring");
        return AppTestSupport.next(dir);
    }

    /** Opens the document's more sheet; null while the screen does not show it yet. */
    private static View moreSheet(Activity screen) {
        idle();
        screen.findViewById(R.id.more_iv).performClick();
        idle();
        Fragment fragment = ((AppCompatActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(DocumentDetailFragment.class.getSimpleName());
        Fragment sheet = fragment.getChildFragmentManager().findFragmentByTag("Create_DocBottomSheetDialogFragment");
        return sheet == null ? null : sheet.getView();
    }

    /** A call into the bridge as the editor page makes it: a yy:// message the web view is asked to load. */
    public static void page(ThoughtsWebView web, String handler, String data) throws Exception {
        org.json.JSONObject message = new org.json.JSONObject();
        message.put("handlerName", handler);
        message.put("data", data);
        // The client must return true, claiming the URL instead of loading it; idling then runs
        // whatever the handler posted.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://" + Uri.encode(message.toString())));
        idle();
    }

    private static boolean shows(ImageView view, int drawable) {
        // A view with no drawable counts as not showing the icon.
        return view.getDrawable() != null && view.getDrawable().getConstantState()
                .equals(view.getContext().getDrawable(drawable).getConstantState());
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses, so the
        // field must be declared there.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
