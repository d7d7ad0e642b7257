package com.lanvaza.thoughts.util2;

import android.app.Activity;

/**
 * Window set-up; the same as {@link ActivityUtils#setupWindow(Activity)}.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    public static void setupWindow(Activity activity) {
        ActivityUtils.setupWindow(activity);
    }
}
