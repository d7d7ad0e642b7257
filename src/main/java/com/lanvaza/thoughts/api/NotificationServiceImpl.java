/*
 * Implements the notification facade by forwarding each call unchanged to the NotificationApi
 * given at construction. Adding no caching, retries or argument checks, it returns the delegate's
 * Single, Observable or Completable as is.
 */
package com.lanvaza.thoughts.api;

import com.lanvaza.thoughts.api2.NotificationApi;
import com.lanvaza.thoughts.model.NotificationAppResult;
import com.lanvaza.thoughts.model.NotificationCount;
import com.lanvaza.thoughts.model.NotificationResult;
import com.lanvaza.thoughts.model.request.NotificationWsBody;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

public class NotificationServiceImpl implements NotificationService {
    /**
     * Assigned only in the constructor; a null delegate fails with a NullPointerException on the
     * first call.
     */
    private NotificationApi delegate;

    public NotificationServiceImpl(NotificationApi api) {
        this.delegate = api;
    }

    @Override
    public Single<NotificationAppResult> getAppNotifications() {
        return delegate.getAppNotifications();
    }

    /**
     * The page and num paging values are forwarded without validation, so their ranges are
     * whatever the delegate accepts.
     */
    @Override
    public Observable<NotificationResult> listNotifications(String workspaceId, int page, int num) {
        return delegate.listNotifications(workspaceId, page, num);
    }

    @Override
    public Observable<NotificationCount> getNotificationCount(String workspaceId) {
        return delegate.getNotificationCount(workspaceId);
    }

    @Override
    public Completable markNotificationRead(String notificationId) {
        return delegate.markNotificationRead(notificationId);
    }

    /**
     * The argument is passed straight through under the same name, and no local read state is
     * changed.
     */
    @Override
    public Completable markAllNotificationsRead(String notificationId) {
        return delegate.markAllNotificationsRead(notificationId);
    }

    @Override
    public Completable clearReadNotifications(String workspaceId) {
        return delegate.clearReadNotifications(workspaceId);
    }

    /**
     * Subscribing only issues the delegate's request; delivery of notifications happens outside
     * this class.
     */
    @Override
    public Completable subscribeNotifications(NotificationWsBody body) {
        return delegate.subscribeNotifications(body);
    }

}
