package com.lanvaza.thoughts.api2;

import com.lanvaza.thoughts.model.NotificationAppResult;
import com.lanvaza.thoughts.model.NotificationCount;
import com.lanvaza.thoughts.model.NotificationResult;
import com.lanvaza.thoughts.model.request.NotificationWsBody;

import io.reactivex.a_2;
import io.reactivex.q;
import io.reactivex.w;

/**
 * Notification operations, most keyed by appId. NotificationRepository forwards each one to
 * NotificationService.
 */
public interface NotificationApi {

    q<NotificationResult> listNotifications(
            String appId,
            int page,
            int size
    );

    /**
     * Takes no arguments, unlike the per-app calls below.
     */
    w<NotificationAppResult> getAppNotifications();

    q<NotificationCount> getNotificationCount(String appId);

    a_2 markNotificationRead(String notificationId);

    a_2 markAllNotificationsRead(String appId);

    a_2 clearReadNotifications(String appId);

    a_2 subscribeNotifications(@retrofit2.b.a NotificationWsBody body);
}
