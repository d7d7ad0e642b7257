/*
 * Declares the reactive contract for notification calls: listing, counting and marking
 * notifications read per app id, fetching app notifications, and sending a subscription body.
 * NotificationRepository implements it.
 */
package com.lanvaza.thoughts.api2;

import com.lanvaza.thoughts.model.NotificationAppResult;
import com.lanvaza.thoughts.model.NotificationCount;
import com.lanvaza.thoughts.model.NotificationResult;
import com.lanvaza.thoughts.model.request.NotificationWsBody;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

public interface NotificationApi {

    Observable<NotificationResult> listNotifications(
            String appId,
            int page,
            int size
    );

    Single<NotificationAppResult> getAppNotifications();

    Observable<NotificationCount> getNotificationCount(String appId);

    /**
     * Completable returns carry no payload, only completion or an error.
     */
    Completable markNotificationRead(String notificationId);

    Completable markAllNotificationsRead(String appId);

    Completable clearReadNotifications(String appId);

    Completable subscribeNotifications(NotificationWsBody body);
}
