/*
 * Handles app updates. fetchLatestVersion reads the server's version code off the main thread.
 * shouldNotifyUpdate decides whether that version is new both to the app and to what was last
 * announced. checkUpdate builds an update request whose selection callback posts a notification
 * that starts UpdateService with the download URL and version.
 */
package com.lanvaza.thoughts.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.common.update.PermissionResultHandler;
import com.lanvaza.thoughts.common.update.PickerListener;
import com.lanvaza.thoughts.common.update.UpdateCheckRequest;
import com.lanvaza.thoughts.service.UpdateService;
import com.lanvaza.thoughts.util2.HttpUtils;
import com.lanvaza.thoughts.util2.NotificationUtils;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.PreferencesUtils;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public final class UpdateHelper {

    public static void checkUpdate(Activity activity, String version) {
        // Only onItemSelected acts; the position it receives is ignored. onItemRemoved does
        // nothing.
        UpdateCheckRequest request = new UpdateCheckRequest(activity, new PickerListener() {

            @Override
            public void onItemSelected(int position) {
                String url = HttpUtils.getApkUrl();
                showUpdateNotification(activity, url, version);
            }

            @Override
            public void onItemRemoved(int position) {
            }
        });

        // The request is passed on, and the notification appears only if onItemSelected is later
        // called.
        PermissionResultHandler.handle(request);
    }

    private static void showUpdateNotification(Context context, String apkUrl, String version) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra("url", apkUrl);
        // version must be numeric, because Long.valueOf throws NumberFormatException otherwise.
        intent.putExtra("version", Long.valueOf(version));
        // Request code 0 with FLAG_UPDATE_CURRENT means a later notification replaces the extras
        // of an existing pending intent instead of creating a second one.
        PendingIntent pending = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                NotificationUtils.createDefaultChannel(context))
                .setSmallIcon(R.drawable.ic_status_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle(context.getResources().getString(R.string.update_title))
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pending)
                .setContentText(context.getString(R.string.update_content));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        // The id is fixed, so a new update notification replaces the previous one rather than
        // adding another.
        notificationManager.notify(1000, builder.build());
    }

    public static Observable<Long> fetchLatestVersion() {
        // The fetch runs on the io scheduler and results arrive on the main thread. Exceptions
        // thrown by emitLatestVersion, including IOException and NumberFormatException, reach
        // subscribers through onError.
        return Observable.create((ObservableOnSubscribe<Long>) emitter -> emitLatestVersion(emitter))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static void emitLatestVersion(ObservableEmitter<Long> emitter)
            throws IOException, IllegalAccessException, InvocationTargetException {
        String url = HttpUtils.getVersionUrl();
        // An empty URL or a null response completes without a value, so subscribers see onComplete
        // and no onNext.
        if (!StringUtils.isEmpty(url)) {
            String server = HttpUtils.fetchText(url);
            if (server != null) {
                emitter.onNext(Long.parseLong(server));
            }
        }

        emitter.onComplete();
    }

    public static boolean shouldNotifyUpdate(long serverVersion) {
        long currentVersion = AppUtils.getAppVersionCode();
        String versionName = AppUtils.getAppVersionName();
        long recognizedVersion = PreferencesUtils.getAppPreferences().getLong(
                "new_notified_version", 0L);

        AppLogger.debug("UpdateAppHelper", "serverVersion:" + serverVersion +
                " ,currentVersion:" + currentVersion +
                " ,recognizedVersion:" + recognizedVersion +
                " ,versionName:" + versionName);
        // Both conditions must hold. With server 120, installed 118 and last announced 119, it
        // returns true and stores 120. A second call with 120 then returns false.
        boolean shouldNotify = serverVersion > currentVersion && serverVersion > recognizedVersion;
        if (shouldNotify) {
            // Stored before returning, so every version is announced at most once, even if the
            // caller never shows the notification.
            PreferencesUtils.getAppPreferences().edit().putLong("new_notified_version", serverVersion)
                    .apply();
        }
        return shouldNotify;
    }
}
