/*
 * Covers downloading a file node and previewing an uploaded image. Setup signs in, seeds the
 * workspace Plans with the folder Spring, and maps DownloadService so that binding to it returns a
 * real binder. The download test walks from the directory to the folder and taps the file, then
 * checks the saved bytes, the progress dialog and the view intent. The preview test uploads a PNG
 * through FileUploader and has the editor ask for a preview of it. Native graphics mode lets the
 * PNG be encoded and decoded with real pixels.
 */
package com.lanvaza.thoughts.file;

import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.file.FileUploader;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.folder.FolderJobsTest;
import com.lanvaza.thoughts.service.DownloadService;
import com.lanvaza.thoughts.webview.ThoughtsWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import server.StandInServer;
import server.Store;

/** Files and images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileJobsTest {

    private StandInServer server;
    private Store store;
    private Store.User demo;
    private Store.Workspace ws;
    private Store.Node folder;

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
        // the download service as Android binds it
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric binds no services on its own, so the intent for DownloadService is mapped to
        // the binder of a service Robolectric sets up; without this, a bind for it gets no binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void downloadsAFileIntoTheDownloadsFolderWithProgressAndOpensItWithAnotherApp() throws Exception {
        byte[] text = "first line\nsecond line\n".getBytes(StandardCharsets.UTF_8);
        // The upload's address base is the server base URL with api/ replaced by storage/, the
        // same storage path the config builds.
        Store.Upload upload = store.addUpload(demo, "notes.txt", "text/plain", text,
                server.baseUrl().replace("api/", "storage/"));
        store.addFileNode(ws, folder.id, upload, demo);
        Activity dir = AppTestSupport.openWorkspace(server, "Plans");
        AppTestSupport.clickText(dir.getWindow().getDecorView(), "Spring");
        Activity folderScreen = AppTestSupport.next(dir);
        RecyclerView list = folderScreen.findViewById(R.id.recycler_view);
        waitFor("listed", () -> FolderJobsTest.titles(list).contains("notes.txt"));
        // The file is tapped through the clickable view of row 1 in the folder list.
        FolderJobsTest.clickable(list, 1).performClick();
        Activity screen = AppTestSupport.follow(folderScreen);
        assertTrue(screen.toString(), screen instanceof FileActivity);

        // The file screen finishing marks the end of the download and the hand-off to another app.
        waitFor("downloaded", screen::isFinishing);
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The latest dialog is the progress dialog, which must have reached 100.
        assertEquals(100, progress.getCurrentProgress());
        // The file lands under the external files directory in downloads/tbfile, named by the
        // upload key plus the .txt extension of notes.txt.
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                "downloads/tbfile/" + upload.key + ".txt");
        assertArrayEquals(text, Files.readAllBytes(saved.toPath()));

        // The view intent carries a content URI from the app's FileProvider authority with read
        // permission granted, and its path repeats the saved file's relative path.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        assertEquals("content", open.getData().getScheme());
        assertEquals("com.lanvaza.thoughts.fileprovider", open.getData().getAuthority());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("/downloads/tbfile/" + upload.key + ".txt", open.getData().getPath());
    }

    @Test
    public void previewsAnUploadedImageFromTheEditor() throws Exception {
        Store.Node doc = store.addNode(ws, folder.id, Store.Node.DOCUMENT, "Photos", demo);
        Activity dir = AppTestSupport.openWorkspace(server, "Plans");
        // The upload needs the storage token the app fetches once the workspace directory is open,
        // so the test waits until AccountAgent holds the user's value.
        waitFor("storage token", () -> demo.storageAuth.equals(AccountAgent.get().getStorageAuth()));
        // A 40×30 bitmap filled with one colour and saved as PNG lets both the size and any pixel
        // be checked after the round trip.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The listener hands the response over through an AtomicReference, which waitFor polls;
        // progress and failure callbacks are ignored.
        AtomicReference<FileUploadResponse> uploaded = new AtomicReference<>();
        FileUploader.getInstance().uploadFile(png.getAbsolutePath(), new FileUploader.IFileUploaderListener() {
            @Override
            public void uploadProgress(float progress, long written, long total) {
            }

            @Override
            public void uploadSuc(String path, FileUploadResponse response, String ext) {
                uploaded.set(response);
            }

            @Override
            public void uploadFailed(String path) {
            }
        });
        waitFor("uploaded", () -> uploaded.get() != null);
        // The server classes the PNG as an image and stores exactly the bytes written to the file.
        assertEquals("image", uploaded.get().fileCategory);
        assertArrayEquals(Files.readAllBytes(png.toPath()), store.uploads.get(uploaded.get().fileKey).bytes);

        AppTestSupport.clickText(dir.getWindow().getDecorView(), "Spring");
        Activity folderScreen = AppTestSupport.next(dir);
        AppTestSupport.clickText(folderScreen.getWindow().getDecorView(), "Photos");
        Activity editor = AppTestSupport.next(folderScreen);
        ThoughtsWebView web = editor.findViewById(R.id.web_view);
        // Sends the same bridge message the editor page sends, pointing at the download URL the
        // upload returned.
        com.lanvaza.thoughts.document.DocumentJobsTest.page(web, "sectionPreview",
                "{\"type\":\"image\",\"data\":{\"fileName\":\"shot.png\",\"downloadUrl\":\""
                        + uploaded.get().downloadUrl + "\"}}");
        Activity preview = AppTestSupport.follow(editor);
        assertEquals("com.lanvaza.thoughts.document.fragment.ImagePreviewActivity", preview.getClass().getName());
        ImageView image = preview.findViewById(R.id.preview_iv);
        // The image loads asynchronously, and only a BitmapDrawable gives access to the pixels
        // checked below.
        waitFor("image shown", () -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // A width of 40 and a centre pixel at (20, 15) equal to the fill colour tie the shown
        // image to the uploaded bitmap.
        assertEquals(40, shown.getWidth());
        assertEquals(0xff3366cc, shown.getPixel(20, 15));
    }
}
