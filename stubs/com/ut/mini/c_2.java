/*
 * Stand-in for the Alibaba UT analytics SDK (com.ut.mini), a vendor archive that no registry
 * serves. It keeps the shrunk names its caller (CrashReportInit) uses; nothing is sent anywhere.
 */
package com.ut.mini;

import android.app.Application;

/**
 * The SDK entry (UTAnalytics): a() is getInstance, a(Application, a_2) sets the application.
 */
public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    private c_2() {
    }

    public static c_2 a() {
        return INSTANCE;
    }

    /**
     * Empty; the SDK's version sets itself up with these arguments.
     */
    public void a(Application application, a_2 utApplication) {
    }
}
