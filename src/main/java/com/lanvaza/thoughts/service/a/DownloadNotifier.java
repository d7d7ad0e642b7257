/*
 * Turns download progress updates into system notifications, one per task, keyed by the progress
 * taskId. Each update builds a fresh notification with the file name as its title and a tap action
 * that opens the downloaded file. The status code then picks the look: 101 shows an ongoing
 * percentage bar, 103 shows a dismissable completion message, and 102 or 104 remove the task's
 * notification instead of posting one.
 */
package com.lanvaza.thoughts.service.a;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.lanvaza.thoughts.MainApp;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.file.open.FileOpener;

import java.io.File;

public class DownloadNotifier implements DownloadCallback {

    private Context context;
    private NotificationManager notificationManager;

    /**
     * Takes its context from MainApp.getInstance() and uses it at once, so the app instance must
     * exist before a notifier is constructed.
     */
    public DownloadNotifier() {
        this.context = MainApp.getInstance();
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDownloadUpdate(DownloadTask task, DownloadProgress progress) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_status_notification)
                .setColor(ContextCompat.getColor(context, R.color.text_color))
                .setContentTitle(task.fileName)
        ;
        // The taskId is also the PendingIntent request code, so each task keeps its own tap
        // intent, and FLAG_UPDATE_CURRENT refreshes that intent on each update rather than keeping
        // the first.
        PendingIntent contentIntent = createContentIntent(task, progress.taskId);
        if (contentIntent != null) builder.setContentIntent(contentIntent);

        switch (progress.status) {
            case 101:
                // The fraction is scaled and then cast, which truncates: a progress of 0.375 gives
                // 37.5, shown as bar value 37 and text "37%".
                builder.setContentText(task.description)
                        .setProgress(100, (int) (progress.progress * 100), false)
                        .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                        .setGroup("com.lanvaza.thoughts.DOWNLOAD")
                        .setSortKey(String.valueOf(progress.taskId))
                        .setContentInfo((int) (progress.progress * 100) + "%")
                        .setOngoing(true)
                ;
                break;
            case 102:
                notificationManager.cancel(progress.taskId);
                return;
            case 103:
                builder.setContentText(context.getString(R.string.notification_download_complete))
                        .setCategory(NotificationCompat.CATEGORY_STATUS)
                        .setGroup("com.lanvaza.thoughts.DOWNLOAD")
                        .setSortKey(String.valueOf(progress.taskId))
                        .setAutoCancel(true);
                break;
            case 104:
                notificationManager.cancel(progress.taskId);
                return;
            default:
                break;
        }
        // Runs for every status code except 102 and 104; unknown codes show only the icon, title
        // and tap intent.
        notificationManager.notify(
                progress.taskId,
                builder.build()
        );
    }

    private PendingIntent createContentIntent(DownloadTask task, int taskId) {
        final Intent intent = FileOpener.getInstance().createOpenIntent(context, new File(task.filePath));
        return PendingIntent.getActivity(context, taskId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
