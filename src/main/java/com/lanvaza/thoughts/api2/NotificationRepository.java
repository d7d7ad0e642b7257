/*
 * Implements NotificationApi by forwarding each call, with its arguments unchanged, to the
 * NotificationService held by the NotificationApiConfig singleton, and moves subscription onto the
 * RxJava io scheduler. The class keeps no state. Nothing here moves results back to the calling
 * thread, so a caller that needs that adds its own observeOn.
 */
package com.lanvaza.thoughts.api2;

import com.lanvaza.thoughts.model.NotificationAppResult;
import com.lanvaza.thoughts.model.NotificationCount;
import com.lanvaza.thoughts.model.NotificationResult;
import com.lanvaza.thoughts.model.request.NotificationWsBody;
import com.lanvaza.thoughts.network.NotificationApiConfig;
import com.lanvaza.thoughts.network.NotificationService;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

public class NotificationRepository implements NotificationApi {

    /**
     * The service is looked up from the singleton on every call rather than kept in a field, so
     * each request uses whatever instance NotificationApiConfig returns at that moment.
     */
    private NotificationService getNotificationService() {
        return NotificationApiConfig.getInstance().getApi();
    }

    @Override
    public Single<NotificationAppResult> getAppNotifications() {
        // Every method ends with the same subscribeOn(Schedulers.io()). Keep it when adding a method
        // so all requests are set up alike.
        return getNotificationService()
                .getApps()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<NotificationResult> listNotifications(
            String appId,
            int page,
            int size
    ) {
        // page and size pass through as given, with no check here for zero or negative values.
        return getNotificationService().getNotifications(appId, page, size)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<NotificationCount> getNotificationCount(
            String appId
    ) {
        return getNotificationService().getNotificationCount(appId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable markNotificationRead(
            String notificationId) {
        return getNotificationService()
                .markNotificationRead(notificationId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable markAllNotificationsRead(String appId) {
        return getNotificationService()
                .markAllNotificationsRead(appId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable clearReadNotifications(String appId) {
        return getNotificationService()
                .clearReadNotifications(appId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable subscribeNotifications(NotificationWsBody body) {
        // subscribeNotifications maps to the service method subscribe, and the body is forwarded
        // without being read.
        return getNotificationService()
                .subscribe(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
