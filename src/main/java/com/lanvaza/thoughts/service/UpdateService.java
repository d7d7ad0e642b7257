/*
 * Downloads an APK from a URL given by the starting intent, shows progress in a notification, and
 * starts installation when the download completes. onStartCommand builds the notification and
 * reads the url and version extras, then deletes any file at that version's path before
 * downloadApk subscribes to the download stream. Progress events update the notification; errors
 * delete the file and stop the service; completion cancels the notification, hands the file to
 * ApkInstaller and stops the service. Each step rebuilds the path from the version code, so all of
 * them refer to the same file.
 */
package com.lanvaza.thoughts.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.file.model.FileDownloadModel;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.util2.ApkInstaller;
import com.lanvaza.thoughts.util2.NotificationUtils;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.StringUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;

public class UpdateService extends Service {

    /**
     * Holds the running download subscription so a new start or onDestroy can cancel it.
     */
    private Disposable downloadDisposable;

    private String apkUrl;
    private long versionCode;

    private NotificationCompat.Builder notificationBuilder;

    private NotificationManager notificationManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Disposing keeps progress callbacks from posting notifications after the service is
        // destroyed.
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 注册通知服务
        String notificationId = NotificationUtils.createProgressChannel(this);
        notificationBuilder = new NotificationCompat.Builder(this, notificationId)
                .setSmallIcon(R.drawable.ic_status_notification)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.update_download));

        apkUrl = intent.getStringExtra("url");
        // Defaults to 0 when the extra is missing; the value names the file, so version 42 gives
        // the path built from "42" and "apk".
        versionCode = intent.getLongExtra("version", 0);

        // Clearing the old file first means a new download never starts on top of a leftover
        // partial APK.
        deleteApkFile();
        downloadApk();
        // The system resends this same intent if the process is killed, so the url and version are
        // available again on restart.
        return START_REDELIVER_INTENT;
    }

    private Observable<FileDownloadModel> startApkDownload(String apkUrl, long versionCode) {
        String path = FileDownloader.getInstance().getFileDownloadPath(String.valueOf(versionCode), "apk");
        return FileDownloader.getInstance().startDownload(apkUrl, path);
    }

    private void downloadApk() {
        if (StringUtils.isEmpty(apkUrl)) {
            return;
        }
        // A repeated start cancels the running download, so only one stream writes to the file.
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
        }
        downloadDisposable = startApkDownload(apkUrl, versionCode)
                .doOnError((Consumer<Throwable>) error -> onDownloadError(error))
                .subscribe(model -> onDownloadProgress(model), error -> onDownloadFailed(error), () -> installApk());
    }

    /**
     * Runs before the subscriber's error callback, so the file is deleted here and again in
     * onDownloadFailed.
     */
    private void onDownloadError(Throwable error) {
        deleteApkFile();
    }

    private void onDownloadProgress(FileDownloadModel model) {
        // percent is scaled to 0–100, e.g. 0.37 becomes 37; the fixed id 1001 makes each call
        // update one notification.
        notificationBuilder.setProgress(100, (int) (model.percent * 100), false);
        notificationManager.notify(1001, notificationBuilder.build());
    }

    private void onDownloadFailed(Throwable error) {
        AppLogger.error("UpdateService", "downloadFile", error);
        deleteApkFile();
        stopSelf();
    }

    private void installApk() {
        // Uses the same id 1001 as the progress updates, so the progress notification is removed
        // before installing.
        notificationManager.cancel(1001);
        String path = FileDownloader.getInstance().getFileDownloadPath(String.valueOf(versionCode), "apk");
        ApkInstaller.install(UpdateService.this, new File(path));
        stopSelf();
    }

    private void deleteApkFile() {
        File file = new File(FileDownloader.getInstance().getFileDownloadPath(String.valueOf(versionCode), "apk"));
        if (file.exists()) {
            file.delete();
        }
    }
}
