package com.lanvaza.thoughts.api2;

import com.lanvaza.thoughts.model.NotificationAppResult;
import com.lanvaza.thoughts.model.NotificationCount;
import com.lanvaza.thoughts.model.NotificationResult;
import com.lanvaza.thoughts.model.request.NotificationWsBody;
import com.lanvaza.thoughts.network.NotificationApiConfig;
import com.lanvaza.thoughts.network.NotificationService;

import io.reactivex.a_2;
import io.reactivex.q;
import io.reactivex.w;

public class NotificationRepository implements NotificationApi {

    /**
     * Looked up on every call instead of being held in a field, so each request uses whatever
     * NotificationApiConfig.getInstance().getApi() returns at that moment.
     */
    private NotificationService getNotificationService() {
        return NotificationApiConfig.getInstance().getApi();
    }

    @Override
    public w<NotificationAppResult> getAppNotifications() {
        // Every method ends with the same call on io.reactivex.f.a. Keep it when adding a method
        // so all requests are set up alike.
        return getNotificationService()
                .getApps()
                .b(io.reactivex.f.a.b());
    }

    @Override
    public q<NotificationResult> listNotifications(
            String appId,
            int page,
            int size
    ) {
        // page and size are passed through unchanged, and no bounds are checked here.
        return getNotificationService().getNotifications(appId, page, size)
                .b(io.reactivex.f.a.b());
    }

    @Override
    public q<NotificationCount> getNotificationCount(
            String appId
    ) {
        return getNotificationService().getNotificationCount(appId)
                .b(io.reactivex.f.a.b());
    }

    @Override
    public a_2 markNotificationRead(
            String notificationId) {
        return getNotificationService()
                .markNotificationRead(notificationId)
                .b(io.reactivex.f.a.b());
    }

    @Override
    public a_2 markAllNotificationsRead(String appId) {
        return getNotificationService()
                .markAllNotificationsRead(appId)
                .b(io.reactivex.f.a.b());
    }

    @Override
    public a_2 clearReadNotifications(String appId) {
        return getNotificationService()
                .clearReadNotifications(appId)
                .b(io.reactivex.f.a.b());
    }

    @Override
    public a_2 subscribeNotifications(NotificationWsBody body) {
        // Forwards to NotificationService.subscribe; the name differs from the interface method.
        return getNotificationService()
                .subscribe(body)
                .b(io.reactivex.f.a.b());
    }
}
