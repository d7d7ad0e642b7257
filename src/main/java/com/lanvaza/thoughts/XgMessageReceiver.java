/*
 * Receives messages from the XG push service and turns each text message into a system
 * notification. onTextMessage parses the JSON content into a PushNotification, builds a tap intent
 * from its action URL with buildIntent, makes sure the notification channel exists on Android O
 * and later, posts the notification and then posts a SyncEvent on the default EventBus. The other
 * callbacks do nothing or only log.
 */
package com.lanvaza.thoughts;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.lanvaza.thoughts.comment.CommentDetailActivity;
import com.lanvaza.thoughts.document.DocumentDetailActivity;
import com.lanvaza.thoughts.event.SyncEvent;
import com.lanvaza.thoughts.file.FileActivity;
import com.lanvaza.thoughts.folder.FolderActivity;
import com.lanvaza.thoughts.model.other.PathSegmentModel;
import com.lanvaza.thoughts.model.other.PushNotification;
import com.lanvaza.thoughts.workspace.dir.WorkspaceDirActivity;
import com.lanvaza.utils.AppLogger;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class XgMessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
    }

    @Override
    public void onUnregisterResult(Context context, int i) {
    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {
    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        AppLogger.debug(XgMessageReceiver.class.getSimpleName(), "onTextMessage: " + xgPushTextMessage.toString());
        // Messages without a title are dropped before parsing, so neither a notification nor a
        // SyncEvent follows.
        if (xgPushTextMessage.getTitle() == null) return;

        PushNotification pushNotification = new Gson().fromJson(
                xgPushTextMessage.getContent(), PushNotification.class);
        // The title comes from the push envelope and replaces any title parsed from the content.
        pushNotification.title = xgPushTextMessage.getTitle();

        // The description's hash is both the PendingIntent request code and, below, the
        // notification id, so a later push with the same description replaces the earlier
        // notification.
        final PendingIntent contentIntent = PendingIntent.getActivity(
                context, pushNotification.description.hashCode(), buildIntent(pushNotification.actionUrl, context), 0);
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reuses the channel when the manager already has it and otherwise creates it with high
        // importance; from Android O on, a notification is not shown unless its channel exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = null;
            if (notificationManager != null) {
                notificationChannel = notificationManager.getNotificationChannel("defaultChannelId");
            }
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel("defaultChannelId",
                        "defaultChannel", NotificationManager.IMPORTANCE_HIGH);
            }
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // Versions before Android O ignore the channel id given here.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "defaultChannelId");
        builder.setContentTitle(pushNotification.title)
                .setContentText(pushNotification.description)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setSmallIcon(R.drawable.icon_logo_transparent)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);
        if (notificationManager != null) {
            notificationManager.notify(pushNotification.description.hashCode(), builder.build());
        }
        // Posted for every handled message, whether or not a notification manager was available.
        EventBus.getDefault().post(new SyncEvent());
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        AppLogger.debug(XgMessageReceiver.class.getSimpleName(), "onNotifactionShowedResult: " + xgPushShowedResult.toString());
    }

    // Maps a push action URL to the screen it points at.
    private Intent buildIntent(String actionUrl, Context context) {
        final PathSegmentModel model = new PathSegmentModel();
        // Only URLs starting with the thoughts scheme and workspaces host are parsed; the host is
        // not a path segment, so the first segment is the workspace id. For path W/docs/N with
        // query open-discussion=D the segments are W, docs, N, giving workspace W, node N and type
        // 1005; without either discussion parameter the type is 1001.
        if (actionUrl.startsWith("thoughts://workspaces")) {
            Uri uri = Uri.parse(actionUrl);
            List<String> pathSegments = uri.getPathSegments();
            // A URL with no path segments makes get(0) throw.
            model.workspaceId = pathSegments.get(0);
            if (pathSegments.contains("docs")) {
                // The segment after the marker must exist; when docs is the last segment, get
                // throws IndexOutOfBoundsException. docs is checked before files and folders, so
                // it wins when several appear.
                int nodeIdIndex = pathSegments.indexOf("docs") + 1;
                model.nodeId = pathSegments.get(nodeIdIndex);
                String openDiscussionId = uri.getQueryParameter("open-discussion");
                if (openDiscussionId == null) {
                    // The resolved-discussion parameter is used only when no open-discussion
                    // parameter is present.
                    openDiscussionId = uri.getQueryParameter("open-resolved-discussion");
                }
                if (openDiscussionId != null) {
                    model.pathSegmentType = 1005;
                    model.discussionId = openDiscussionId;
                } else {
                    model.pathSegmentType = 1001;
                }
            } else if (pathSegments.contains("files")) {
                model.pathSegmentType = 1003;
                int nodeIdIndex = pathSegments.indexOf("files") + 1;
                model.nodeId = pathSegments.get(nodeIdIndex);
            } else if (pathSegments.contains("folders")) {
                model.pathSegmentType = 1002;
                int nodeIdIndex = pathSegments.indexOf("folders") + 1;
                model.nodeId = pathSegments.get(nodeIdIndex);

            } else {
                model.pathSegmentType = 1004;
            }
        } else {
            // Any other URL yields type 1000, which falls to the default branch below and produces
            // an empty Intent that names no activity.
            model.pathSegmentType = 1000;
        }
        // Type codes map to screens: 1004 workspace directory, 1001 document, 1002 folder, 1003
        // file and 1005 comment detail for the discussion.
        switch (model.pathSegmentType) {
            case 1004:
                return WorkspaceDirActivity.createIntent(context, model.workspaceId);
            case 1001:
                return DocumentDetailActivity.createIntent(context, model.workspaceId, model.nodeId);
            case 1002:
                return FolderActivity.createIntent(context, model.workspaceId, model.nodeId);
            case 1003:
                return FileActivity.createIntent(context, model.workspaceId, model.nodeId);
            case 1005:
                return CommentDetailActivity.createIntent(context, model.workspaceId, model.nodeId, model.discussionId);
            default:
                return new Intent();
        }
    }
}
