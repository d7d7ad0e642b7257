/*
 * Restarts the app process in two ways: by relaunching the launcher activity, or, on logout, by
 * clearing account and organization data and opening the login screen. Both paths start the new
 * activity before killing the current process.
 */
package com.lanvaza.thoughts.util2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.lanvaza.thoughts.MainApp;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.thoughts.login.LoginLaunchActivity;

public final class AppRestarter {

    public static void restartApp(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
        // The activity is started before the process is killed, so the relaunch request is already
        // with the system when this process ends.
        Process.killProcess(Process.myPid());
    }

    public static void logout() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Both runnables are queued on the main looper in this order, so account data is cleared
        // before the restart even when logout is called from another thread.
        mainHandler.post(() -> clearAccountData());
        mainHandler.post(() -> restartToLogin());
    }

    private static void clearAccountData() {
        AccountAgent.get().clear();
        OrganizationAgent.get().clear();
    }

    private static void restartToLogin() {
        // Uses the application context because no activity is passed in. NEW_TASK is needed to
        // start an activity from a non-activity context, and CLEAR_TASK drops the existing back
        // stack.
        Context context = MainApp.getInstance();
        Intent intent = new Intent(context, LoginLaunchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
