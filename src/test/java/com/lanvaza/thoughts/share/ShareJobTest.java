package com.lanvaza.thoughts.share;

import static com.lanvaza.thoughts.AppTestSupport.binding;
import static com.lanvaza.thoughts.AppTestSupport.click;
import static com.lanvaza.thoughts.AppTestSupport.launch;
import static com.lanvaza.thoughts.AppTestSupport.next;
import static com.lanvaza.thoughts.AppTestSupport.signIn;
import static com.lanvaza.thoughts.AppTestSupport.startServer;
import static com.lanvaza.thoughts.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.databinding.ShareDocumentBinding;
import com.lanvaza.thoughts.databinding.SharedQrCodeBinding;
import com.lanvaza.thoughts.document.DocumentDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import server.StandInServer;
import server.Store;

/**
 * Sharing: from the document's share icon the owner turns the link on (the server
 * shares it), sends the link, tries the WeChat card (WeChat is not installed here), opens the QR
 * code of the link and saves it, and turns the link off again.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    private StandInServer server;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void sharesTheLinkShowsItsQrCodeAndUnshares() throws Exception {
        server = startServer();
        Store store = server.store;
        Store.User demo = store.findByEmail(Store.DEMO_EMAIL);
        Store.Org org = store.orgsOf(demo.id).get(0);
        Store.Workspace ws = store.addWorkspace(org, demo, "Plans", false);
        Store.Node doc = store.addNode(ws, null, Store.Node.DOCUMENT, "Minutes", demo);
        launch();
        signIn();
        // The current organisation is set to the one the workspace was added to, so the app's
        // calls look at the seeded data.
        OrganizationAgent.get().setCurrentOrgId(org.id);

        Activity document = Robolectric.buildActivity(DocumentDetailActivity.class,
                DocumentDetailActivity.createIntent(RuntimeEnvironment.getApplication(), ws.id, doc.id)).setup().get();
        click(document.findViewById(R.id.share_iv));
        Activity share = next(document);
        assertTrue(share instanceof ShareDocumentActivity);
        ShareDocumentBinding screen = binding(share, null);
        // The switch stays disabled until the app learns that the user may share. The link rows
        // stay hidden while the link is off.
        waitFor("the owner may share", () -> screen.publicSwitch.isEnabled());
        assertEquals(View.GONE, screen.container.getVisibility());

        screen.publicSwitch.performClick();
        waitFor("shared", () -> doc.isShared);
        // The expected link is the server base with api/ removed, plus share/ and the share id the
        // store gave the document. For example, a base ending in api/ with share id s1 becomes the
        // same base ending in share/s1.
        String url = server.baseUrl().replace("api/", "") + "share/" + store.shareIds.get(doc.id);
        // The rows only become visible once the server has confirmed the share, so the link can be
        // clicked after this.
        waitFor("the link's rows", () -> screen.container.getVisibility() == View.VISIBLE);

        // the link goes to the system's share sheet once the server gave it
        waitFor("the link", () -> {
            click(screen.linkTv);
            // The click is repeated inside the wait, because the link may not be filled in yet.
            // The chooser wraps the real intent in EXTRA_INTENT, and its EXTRA_TEXT is what gets
            // compared.
            Intent chooser = shadowOf(share).getNextStartedActivity();
            return chooser != null && url.equals(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                    .getStringExtra(Intent.EXTRA_TEXT));
        });
        // The test device has no such client installed, so this row only shows the not-installed
        // toast.
        click(screen.permissionTv);
        assertEquals(share.getString(R.string.account_not_install_wechat_client), ShadowToast.getTextOfLatestToast());

        // the QR code reads back as the link; saving it puts it into the album
        click(screen.titleTv);
        // The row above opens the QR screen as the next activity started by the share screen.
        Activity qr = next(share);
        SharedQrCodeBinding code = binding(qr, null);
        // The wait ends once the image view holds a bitmap drawable. Anything else means the code
        // is not drawn yet.
        waitFor("the code", () -> code.qrCode.getDrawable() instanceof BitmapDrawable);
        android.graphics.Bitmap bitmap = ((BitmapDrawable) code.qrCode.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The pixels are read out as ARGB ints for ZXing. The PURE_BARCODE hint tells the reader
        // that the image holds only the code, and the decoded text must equal the link exactly.
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        // The storage permission is granted before saving, so the save is not held up by a
        // permission request. The insert into the external images table shows that the picture
        // went to the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(code.saveButton);
        assertEquals(qr.getString(R.string.img_saved_to_album), ShadowToast.getTextOfLatestToast());
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(qr.getContentResolver()).getInsertStatements().get(0).getUri());

        // A second click on the switch unshares. The test waits both for the store's flag to drop
        // and for the rows to hide.
        screen.publicSwitch.performClick();
        waitFor("unshared", () -> !doc.isShared);
        waitFor("the rows hidden", () -> screen.container.getVisibility() == View.GONE);
    }
}
