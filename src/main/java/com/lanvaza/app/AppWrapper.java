package com.lanvaza.app;

import android.content.Context;

/**
 * The application context under the name the account presenters use; it is the one
 * AppContextHolder holds.
 */
public class AppWrapper {

    private static final AppWrapper INSTANCE = new AppWrapper();

    private AppWrapper() {
    }

    public static AppWrapper getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AppContextHolder.getInstance().getContext();
    }
}
