/*
 * Stand-in for the Alibaba crash reporter (com.alibaba.motu.crashreporter), a vendor archive that
 * no registry serves. Only the members the app calls; nothing is reported anywhere.
 */
package com.alibaba.motu.crashreporter;

import android.content.Context;

public class MotuCrashReporter {

    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private MotuCrashReporter() {
    }

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public boolean enable(Context context, String appId, String appKey, String appVersion,
                          String channel, String userNick, ReporterConfigure configure) {
        return false;
    }

    public void registerLifeCallbacks(Context context) {
    }
}
