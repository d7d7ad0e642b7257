package com.lanvaza.thoughts.util2;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

/**
 * Window and status bar set-up shared by the activities: a white status bar with dark icons, or a
 * status bar of a given color.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void setupWindow(Activity activity) {
        StatusBarUtil.setStatusBarColor2(activity, Color.WHITE);
        StatusBarUtil.setStatusBarDarkMode(activity);
    }

    public static void init(Activity activity) {
        setupWindow(activity);
    }

    public static void setup(Activity activity) {
        setupWindow(activity);
    }

    public static void setupActivity(Activity activity) {
        setupWindow(activity);
    }

    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes) {
        StatusBarUtil.setStatusBarColor2(activity, ContextCompat.getColor(activity, colorRes));
    }
}
