package com.lanvaza.thoughts.api;

import com.lanvaza.thoughts.api2.NotificationApi;
import com.lanvaza.thoughts.model.NotificationAppResult;
import com.lanvaza.thoughts.model.NotificationCount;
import com.lanvaza.thoughts.model.NotificationResult;
import com.lanvaza.thoughts.model.request.NotificationWsBody;

import io.reactivex.a_2;
import io.reactivex.q;
import io.reactivex.w;

/**
 * Every method forwards unchanged to the NotificationApi given at construction; this class adds no
 * caching, checks or state of its own.
 */
public class NotificationServiceImpl implements NotificationService {
    private NotificationApi delegate;

    /**
     * The api is stored as given and not null-checked, so a null api fails only when the first
     * method is called.
     */
    public NotificationServiceImpl(NotificationApi api) {
        this.delegate = api;
    }

    @Override
    public w<NotificationAppResult> getAppNotifications() {
        return delegate.getAppNotifications();
    }

    @Override
    public q<NotificationResult> listNotifications(String workspaceId, int page, int num) {
        return delegate.listNotifications(workspaceId, page, num);
    }

    @Override
    public q<NotificationCount> getNotificationCount(String workspaceId) {
        return delegate.getNotificationCount(workspaceId);
    }

    @Override
    public a_2 markNotificationRead(String notificationId) {
        return delegate.markNotificationRead(notificationId);
    }

    @Override
    public a_2 deleteNotification(String notificationId) {
        return delegate.deleteNotification(notificationId);
    }

    @Override
    public a_2 clearNotifications(String workspaceId) {
        return delegate.clearNotifications(workspaceId);
    }

    @Override
    public a_2 subscribeNotifications(NotificationWsBody body) {
        return delegate.subscribeNotifications(body);
    }

}
