package com.lanvaza.thoughts.util2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.lanvaza.account.R;
import com.lanvaza.account.setting.WxAgent;
import com.lanvaza.thoughts.config.ApiConfigHolder;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a document: as a WeChat mini program card, as a link or as an image through the system
 * share sheet.
 */
public final class ShareUtils {

    /**
     * Must match the FileProvider declared in the manifest; shared images go to its "shared" cache
     * path.
     */
    private static final String AUTHORITY = "com.lanvaza.thoughts.fileprovider";

    /**
     * Original id and page of the mini program that opens a shared document.
     */
    private static final String MINI_PROGRAM_ID = "YOUR_WECHAT_MINI_PROGRAM_ID";
    private static final String MINI_PROGRAM_PATH = "pages/share/share?id=";

    private ShareUtils() {
    }

    /**
     * Sends a mini program card for the shared document to a WeChat chat. The card shows the title
     * over the thumbnail; older WeChat versions open the web page of the share instead.
     */
    public static void shareMiniProgram(Activity activity, String title, String sharedId, Bitmap thumb) {
        IWXAPI api = WxAgent.getInstance().getWXApi();
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils.show(R.string.account_not_install_wechat_client);
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = ApiConfigHolder.getInstance().getApiUrl().replaceAll("api/", "") + "share/" + sharedId;
        miniProgram.userName = MINI_PROGRAM_ID;
        miniProgram.path = MINI_PROGRAM_PATH + sharedId;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public static void shareLink(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Writes the bitmap as a PNG to the cache and offers it to other apps.
     */
    public static void shareBitmap(Activity activity, Bitmap bitmap) {
        File dir = new File(activity.getCacheDir(), "shared");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            AppLogger.error("ShareUtils", e, e);
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
