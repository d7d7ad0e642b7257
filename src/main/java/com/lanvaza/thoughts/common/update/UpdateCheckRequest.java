/*
 * A BasePicker whose only item is the write-storage permission, sent through
 * PermissionResultHandler with a fixed request code.
 */
package com.lanvaza.thoughts.common.update;

import android.Manifest;
import android.app.Activity;

import java.util.List;

/**
 * Asks for the storage permission, needed to save the update package or an image.
 */
public class UpdateCheckRequest extends BasePicker {

    /**
     * The code that PermissionResultHandler uses to find this request and that the listener
     * receives.
     */
    private static final int REQUEST_CODE = 1901;

    public UpdateCheckRequest(Activity activity, PickerListener listener) {
        super(activity, listener, REQUEST_CODE);
    }

    /**
     * The request shows no layout of its own; the system asks for the permission.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void fillItems(List<String> items) {
        // Adds the permission only once, even if the list already holds it.
        if (!items.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            items.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
}
