/*
 * Obtains an image in one of two ways: it starts the camera app with a FileProvider uri to write
 * into, or it lets the user pick content and copies it into the private cache. It works for either
 * a support Fragment or an Activity, depending on which constructor was used, and sends permission
 * requests and activity starts through that host. The pending camera file is kept between
 * takePhoto and the camera result, so the same instance must receive the forwarded results. A
 * listener must be set before results arrive, or they are dropped.
 */
package com.lanvaza.thoughts.file.open;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.lanvaza.utils.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Gets an image for a screen, from the camera or from the gallery, as a file. The host forwards
 * its onActivityResult and onRequestPermissionsResult here; the image comes back through the
 * ImagePickListener.
 */
public class ImagePicker {

    /**
     * onPickerEvent code when permissions were refused; the list holds them.
     */
    public static final int EVENT_PERMISSION_DENIED = 1;
    /**
     * onPickerEvent code when the image could not be read.
     */
    public static final int EVENT_IMAGE_FAILED = 2;

    /**
     * The request codes only need to differ from each other and from the host's own codes. The
     * support library rejects codes that do not fit in 16 bits, and these fit.
     */
    private static final int REQUEST_CAMERA = 1981;
    private static final int REQUEST_GALLERY = 1982;
    private static final int REQUEST_CAMERA_PERMISSION = 1983;
    /**
     * getUriForFile throws IllegalArgumentException unless a FileProvider with this authority is
     * declared for the app.
     */
    private static final String AUTHORITY = "com.lanvaza.thoughts.fileprovider";

    /**
     * Exactly one of fragment and activity is non-null, set by the constructor used; the helpers
     * below branch on fragment.
     */
    private final Fragment fragment;
    private final Activity activity;
    private ImagePickListener listener;
    /**
     * Set by startCamera and read on the camera result, so only the most recent photo is
     * remembered.
     */
    private File cameraFile;
    private Uri cameraUri;

    public ImagePicker(Fragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public ImagePicker(Activity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    public void setListener(ImagePickListener listener) {
        this.listener = listener;
    }

    private Context getContext() {
        // requireContext throws IllegalStateException while the fragment is not attached.
        return fragment != null ? fragment.requireContext() : activity;
    }

    private void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Asks for the camera permission first when it is missing; the photo is taken once it is
     * granted.
     */
    public void takePhoto() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.CAMERA};
            // A fragment request reports to the fragment's onRequestPermissionsResult and an
            // activity request to the activity's; whichever receives it must pass it on here with
            // the same request code.
            if (fragment != null) {
                fragment.requestPermissions(permissions, REQUEST_CAMERA_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CAMERA_PERMISSION);
            }
            // The camera is not started yet; onRequestPermissionsResult starts it once the
            // permission is granted.
            return;
        }
        startCamera();
    }

    private void startCamera() {
        Context context = getContext();
        // The external cache is one of the folders the FileProvider shares.
        File dir = new File(context.getExternalCacheDir(), "camera");
        // A failure to create the folder is only logged, and the file and uri are still built
        // below.
        if (!dir.exists() && !dir.mkdirs()) {
            AppLogger.info("ImagePicker", "cannot create " + dir);
        }
        // Millisecond time keeps photo names apart; two photos started in the same millisecond
        // would get the same name.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        cameraUri = FileProvider.getUriForFile(context, AUTHORITY, cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // These grants let the camera app write the photo through the content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startForResult(intent, REQUEST_CAMERA);
    }

    public void pickFromGallery() {
        // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream, which
        // copyToCache needs.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startForResult(intent, REQUEST_GALLERY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed requests, and any result while no listener is set, produce no
        // callback.
        if (resultCode != Activity.RESULT_OK || listener == null) {
            return;
        }
        // The camera result reports the file made in startCamera without checking its content. If
        // this picker was recreated in the meantime, cameraFile is null and the result is ignored.
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            listener.onImageReady(true, cameraFile, cameraUri);
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            Uri uri = data.getData();
            File file = copyToCache(uri);
            if (file != null) {
                listener.onImageReady(false, file, uri);
            } else {
                // On failure, the source uri string is passed as the only entry of the list.
                List<String> params = new ArrayList<>();
                params.add(uri.toString());
                listener.onPickerEvent(EVENT_IMAGE_FAILED, params);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes belong to the host and are ignored here.
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // The loop is bounded by both arrays, so arrays of different lengths cannot index out of
        // range.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // For example, [CAMERA] with [PERMISSION_DENIED] gives denied = [CAMERA]. An interrupted
        // request returns empty arrays: denied is then empty too, but the camera does not start
        // and the listener gets EVENT_PERMISSION_DENIED with an empty list.
        if (denied.isEmpty() && grantResults.length > 0) {
            startCamera();
        } else if (listener != null) {
            listener.onPickerEvent(EVENT_PERMISSION_DENIED, denied);
        }
    }

    /**
     * The chosen image is copied into the app's cache, so it can be read as a file.
     */
    private File copyToCache(Uri uri) {
        Context context = getContext();
        // This is the private cache, so no FileProvider is involved for picked images.
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The name always ends in .jpg, whatever type the picked content has.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams; a null resource is skipped when closing.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (IOException e) {
            AppLogger.error("ImagePicker", e, e);
            return null;
        }
    }

    /**
     * isCameraImage is true with the FileProvider uri for a photo, and false with the picked
     * source uri for a gallery image.
     */
    public interface ImagePickListener {
        void onImageReady(boolean isCameraImage, File image, Uri uri);

        void onPickerEvent(int eventCode, List<String> list);
    }
}
