/*
 * Reads build settings from the application's manifest meta-data and caches each value in a static
 * field after the first read. Reads go through MainApp.getInstance(), so they only succeed after
 * MainApp.onCreate has set the instance.
 */
package com.lanvaza.thoughts;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public final class AppEnv {
    private static String buildType = null;

    public final static String USER_AGENT = String.format("Lanvaza/%s ", "3.10.1") + System.getProperty("http.agent");

    public static boolean isRelease() {
        return getBuildType().equals("release");
    }

    public static boolean isDebug() {
        return getBuildType().equals("debug");
    }

    public static boolean isBeta() {
        return getBuildType().equals("beta");
    }

    // The product flavor of this build is "product".
    public static boolean isPrivateProduct() {
        return "private".equals("product");
    }

    public static String getBuildType() {
        if (buildType == null) {
            String overrideBuild = readMetaData("override_build");
            // A missing or empty override means release; the result is cached, so the manifest is
            // never read again for it.
            buildType = TextUtils.isEmpty(overrideBuild) ? "release" : overrideBuild;
        }
        return buildType;
    }

    private static String appKey = null;

    public static String getAppKey() {
        // On failure readMetaData returns the empty string, which is not null, so the empty result
        // stays cached for good.
        if (appKey == null) {
            appKey = readMetaData("app_key");
        }
        return appKey;
    }

    private static String appSecret = null;

    public static String getAppSecret() {
        if (appSecret == null) {
            appSecret = readMetaData("app_secret");
        }
        return appSecret;
    }

    private static String readMetaData(String key) {
        Context ctx = MainApp.getInstance();
        try {
            ApplicationInfo ai = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest without a meta-data block makes metaData null, which lands in the
            // NullPointerException catch; that catch also covers a null context.
            return ai.metaData.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Constant", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e("Constant", "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        return "";
    }
}
