/*
 * Checks a BasePicker's permissions and calls its listener with its request code. Granted
 * permissions answer at once, in the same call; otherwise the request waits in a static map until
 * handleResult brings the system's answer from DevicePermissionActivity. Requests are matched by
 * code, so only one request per code can wait at a time.
 */
package com.lanvaza.thoughts.common.update;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.lanvaza.thoughts.DevicePermissionActivity;

import java.util.ArrayList;

/**
 * Runs a request once its permissions are granted. Granted permissions answer at once; otherwise
 * DevicePermissionActivity asks for them and hands the answer back through handleResult. The
 * listener hears onItemSelected when all are granted and onItemRemoved when one is refused.
 */
public final class PermissionResultHandler {

    /**
     * Keyed by request code and static, so a waiting request outlives the activity that started it
     * within the process; a second request with the same code replaces the first.
     */
    private static final SparseArray<BasePicker> pending = new SparseArray<>();

    private PermissionResultHandler() {
    }

    public static void request(BasePicker request) {
        Activity activity = request.getActivity();
        // With no activity nothing happens and the listener is never called.
        if (activity == null) {
            return;
        }
        ArrayList<String> permissions = request.getItems();
        if (allGranted(activity, permissions)) {
            // Answers synchronously, before request returns.
            request.getListener().onItemSelected(request.getRequestCode());
        } else {
            pending.put(request.getRequestCode(), request);
            DevicePermissionActivity.start(activity, permissions, request.getRequestCode());
        }
    }

    /**
     * Same as request.
     */
    public static void handle(BasePicker request) {
        request(request);
    }

    public static void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        BasePicker request = pending.get(requestCode);
        // An unknown code, or one already answered, is ignored.
        if (request == null) {
            return;
        }
        // Removed before the listener runs, so the listener may start a new request with the same
        // code.
        pending.remove(requestCode);
        // An empty result array counts as refused; otherwise every entry must be granted, e.g.
        // [GRANTED, DENIED] gives false and onItemRemoved.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            request.getListener().onItemSelected(requestCode);
        } else {
            request.getListener().onItemRemoved(requestCode);
        }
    }

    /**
     * An empty permission list counts as all granted, so the listener is called at once.
     */
    private static boolean allGranted(Activity activity, ArrayList<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
