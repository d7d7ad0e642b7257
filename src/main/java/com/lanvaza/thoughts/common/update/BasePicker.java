/*
 * Holds what a picker needs: a weakly referenced Activity, a listener and a request code.
 * Subclasses supply a layout id and fill the item list. The list is filled each time getItems is
 * called, through the subclass's fillItems.
 */
package com.lanvaza.thoughts.common.update;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePicker {

    protected abstract int getLayoutId();
    protected abstract void fillItems(final List<String> items);

    private ArrayList<String> items = new ArrayList<>();
    private WeakReference<Activity> activityRef;
    private PickerListener listener;
    private int requestCode;

    BasePicker(Activity activity, PickerListener listener, int requestCode) {
        activityRef = new WeakReference<>(activity);
        this.listener = listener;
        this.requestCode = requestCode;
    }

    /**
     * Passes the same backing list to fillItems on every call and returns that list itself, so
     * entries stay between calls unless fillItems clears them.
     */
    public ArrayList<String> getItems() {
        fillItems(items);
        return items;
    }

    /**
     * Returns null once the Activity has been garbage-collected, because only a weak reference is
     * held.
     */
    public Activity getActivity() {
        return activityRef.get();
    }

    public PickerListener getListener() {
        return listener;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
