/*
 * Reads strings and colors from the application's resources through MainApp. An id of 0 or below
 * gives null or white without any lookup.
 */
package com.lanvaza.thoughts.util2;

import android.graphics.Color;

import com.lanvaza.thoughts.MainApp;

public final class ResourceUtil {

    public static String getString3(int res) {
        if (res <= 0) {
            return null;
        }
        return MainApp.getInstance().getResources().getString(res);
    }

    /**
     * The name most callers use; same as getString3.
     */
    public static String getString(int res) {
        return getString3(res);
    }

    /**
     * params fill the string's format specifiers, as in String.format.
     */
    public static String getFormattedString(int res, Object... params) {
        if (res <= 0) {
            return null;
        }
        return MainApp.getInstance().getResources().getString(res, params);
    }

    /**
     * Returns Color.WHITE for ids of 0 or below. The one-argument getColor does not apply a theme.
     */
    public static int getColor2(int res) {
        if (res <= 0) {
            return Color.WHITE;
        }
        return MainApp.getInstance().getResources().getColor(res);
    }
}
