package com.lanvaza.thoughts.api;

import com.lanvaza.thoughts.api2.NotificationApi;
import com.lanvaza.thoughts.model.NotificationAppResult;
import com.lanvaza.thoughts.model.NotificationResult;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * {@link NotificationService} provides a facade for Notifications
 * <p>
 * The default methods are the names the view models call; each one forwards to the NotificationApi
 * method that does the job.
 */
public interface NotificationService extends NotificationApi {

    default Single<NotificationAppResult> getNotificationApps() {
        return getAppNotifications();
    }

    default Observable<NotificationResult> getNotifications(String appId, int offset, int size) {
        return listNotifications(appId, offset, size);
    }

    default Completable markRead(String notificationId) {
        return markNotificationRead(notificationId);
    }

    default Completable markAllRead(String appId) {
        return markAllNotificationsRead(appId);
    }

    default Completable clearRead(String appId) {
        return clearReadNotifications(appId);
    }
}
