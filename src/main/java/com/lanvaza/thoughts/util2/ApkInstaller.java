package com.lanvaza.thoughts.util2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Hands files to the system: a downloaded update to the package installer, an image to the album.
 */
public final class ApkInstaller {

    /**
     * Must match the FileProvider declared in the manifest.
     */
    private static final String AUTHORITY = "com.lanvaza.thoughts.fileprovider";

    private ApkInstaller() {
    }

    /**
     * Opens the package installer for the given apk file.
     */
    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, AUTHORITY, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Saves the bitmap to the album, titled after the url it shows.
     */
    public static void saveImage(Context context, Bitmap bitmap, String url) {
        String title = "qrcode_" + Integer.toHexString(url.hashCode());
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, url);
    }
}
