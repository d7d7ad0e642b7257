/*
 * Sends server calls that attach a socket session id to subscriptions or remove it: discussion
 * comments of a node, app notifications, badge counts and the user. Each call is fire-and-forget:
 * results are observed on the main thread, errors and completion are only logged, and
 * LoggingSubscriber consumes the stream, so callers learn nothing of success. Apart from the two
 * discussion methods, an empty sid returns before any request.
 */
package com.lanvaza.thoughts.snapper;

import android.text.TextUtils;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.api.NotificationServiceProvider;
import com.lanvaza.thoughts.config.ApiConfigHolder;
import com.lanvaza.thoughts.model.request.NotificationWsBody;
import com.lanvaza.thoughts.model.request.WebSocketBody;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SnapperViewModel {
    /**
     * Unlike the other subscribe methods this one does not check sid, so an empty or null sid is
     * still sent in the body.
     */
    public void subscribeDiscussionComments(String pageId, String diId, String nodeId, String sid) {
        WebSocketBody body = new WebSocketBody(sid);
        // observeOn comes before the side-effect hooks, so the log calls and LoggingSubscriber run
        // on the Android main thread.
        AppServiceProvider.getInstance()
                .subscribeNodeWebSocket(pageId, diId, nodeId, body)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(SnapperViewModel::logDiscussionSubscribeError)
                .doOnComplete(SnapperViewModel::logDiscussionSubscribeSuccess)
                .subscribe(LoggingSubscriber.create());
    }

    /**
     * Every error logger writes the throwable the same way under this tag; the success loggers
     * differ only in message text, which tells the operations apart in logs.
     */
    private static void logDiscussionSubscribeError(Throwable e) {
        AppLogger.error("SnapperViewModel", e, e);
    }

    private static void logDiscussionSubscribeSuccess() {
        AppLogger.debug("SnapperViewModel", "discussion comments subscribe success");
    }

    /**
     * Takes the same four ids as subscribeDiscussionComments, but passes sid as a plain argument
     * rather than inside a WebSocketBody.
     */
    public void unsubscribeDiscussionComments(String pageId, String diId, String nodeId, String sid) {
        AppServiceProvider.getInstance()
                .unsubscribeNodeWebSocket(pageId, diId, nodeId, sid)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(SnapperViewModel::logDiscussionUnsubscribeError)
                .doOnComplete(SnapperViewModel::logDiscussionUnsubscribeSuccess)
                .subscribe(LoggingSubscriber.create());
    }

    private static void logDiscussionUnsubscribeError(Throwable e) {
        AppLogger.error("SnapperViewModel", e, e);
    }

    private static void logDiscussionUnsubscribeSuccess() {
        AppLogger.debug("SnapperViewModel", "discussion comments unsubscribe success");
    }

    public void subscribeNotifications(String sid) {
        if (StringUtils.isEmpty(sid))
            return;

        // Example: an app id of abc gives the target app:abc.
        String target = "app:" + ApiConfigHolder.getInstance().getAppId();
        NotificationWsBody body = new NotificationWsBody(sid, target);
        NotificationServiceProvider.getInstance()
                .subscribeNotifications(body)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(SnapperViewModel::logNotificationsSubscribeError)
                .doOnComplete(SnapperViewModel::logNotificationsSubscribeSuccess)
                .subscribe(LoggingSubscriber.create());
    }

    private static void logNotificationsSubscribeError(Throwable e) {
        AppLogger.error("SnapperViewModel", e, e);
    }

    private static void logNotificationsSubscribeSuccess() {
        AppLogger.debug("SnapperViewModel", "notifications subscribe success");
    }

    public void subscribeBadgeCount(String sid) {
        if (StringUtils.isEmpty(sid))
            return;

        // Badge counts use the same notification endpoint as subscribeNotifications and differ
        // only in the fixed target badgeCount.
        NotificationWsBody body = new NotificationWsBody(sid, "badgeCount");
        NotificationServiceProvider.getInstance()
                .subscribeNotifications(body)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(SnapperViewModel::logBadgeCountSubscribeError)
                .doOnComplete(SnapperViewModel::logBadgeCountSubscribeSuccess)
                .subscribe(LoggingSubscriber.create());
    }

    private static void logBadgeCountSubscribeError(Throwable e) {
        AppLogger.error("SnapperViewModel", e, e);
    }

    private static void logBadgeCountSubscribeSuccess() {
        AppLogger.debug("SnapperViewModel", "notifications badge count subscribe success");
    }

    /**
     * Called by SnapperAgent each time a new session id arrives, alongside the notification and
     * badge count subscriptions.
     */
    public void subscribeWebSocketUser(String sid) {
        if (TextUtils.isEmpty(sid))
            return;

        WebSocketBody data = new WebSocketBody(sid);
        AppServiceProvider.getInstance()
                .subscribeWebSocket(data)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(SnapperViewModel::logWebSocketUserError)
                .doOnComplete(SnapperViewModel::logWebSocketUserSuccess)
                .subscribe(LoggingSubscriber.create());
    }

    private static void logWebSocketUserError(Throwable e) {
        AppLogger.error("SnapperViewModel", e, e);
    }

    private static void logWebSocketUserSuccess() {
        AppLogger.debug("SnapperViewModel", "webSocketUser finish... ");
    }

    /**
     * Returns early on an empty sid, which SnapperAgent.unsubscribeUser passes when no session id
     * has arrived yet.
     */
    public void unsubscribeWebSocketUser(String sid) {
        if (TextUtils.isEmpty(sid))
            return;

        WebSocketBody data = new WebSocketBody(sid);
        AppServiceProvider.getInstance()
                .subscribeWebSocket(data)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(SnapperViewModel::logDelWebSocketUserError)
                .doOnComplete(SnapperViewModel::logDelWebSocketUserSuccess)
                .subscribe(LoggingSubscriber.create());
    }

    private static void logDelWebSocketUserError(Throwable e) {
        AppLogger.error("SnapperViewModel", e, e);
    }

    private static void logDelWebSocketUserSuccess() {
        AppLogger.debug("SnapperViewModel", "delWebSocketUser finish... ");
    }
}
