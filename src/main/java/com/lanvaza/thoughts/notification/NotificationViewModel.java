/*
 * Keeps the observable notification list and loading flag that the screen binds to, and syncs them
 * with the notification service. Each service action sends one request and changes the list only
 * after it succeeds, on the Android main thread. Those changes are paging or reloading, marking
 * one or all items read, and dropping read entries; pushed notifications are upserted locally.
 * Read means a badgeCount of zero throughout. Entries are removed and re-added so the observable
 * list reports each change.
 */
package com.lanvaza.thoughts.notification;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;

import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.api.NotificationService;
import com.lanvaza.thoughts.api.NotificationServiceProvider;
import com.lanvaza.thoughts.base2.BaseViewModel;
import com.lanvaza.thoughts.config.ApiConfigHolder;
import com.lanvaza.thoughts.event.ReloadEvent;
import com.lanvaza.thoughts.model.Notification;
import com.lanvaza.thoughts.model.NotificationResult;
import com.lanvaza.utils.AppLogger;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotificationViewModel extends BaseViewModel {

    private static final String TAG = NotificationViewModel.class.getSimpleName();
    /**
     * True from subscription until the list request finishes, whether it succeeds or fails.
     */
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableList<Notification> notifications = new ObservableArrayList<>();

    private String accountId;

    public NotificationViewModel() {
        // Sent as the account argument of the list, mark-all and clear requests.
        this.accountId = ApiConfigHolder.getInstance().getAppId();
    }

    public void loadNotifications(final boolean refresh) {
        int offset;

        NotificationService provider = NotificationServiceProvider.getInstance();

        // Refresh restarts at zero. Otherwise the offset is the count already held, so with 40
        // loaded the next page asks for up to 20 items from offset 40.
        if (refresh) {
            offset = 0;
        } else {
            offset = notifications.size();
        }
        provider.listNotifications(accountId, offset, 20)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMap((NotificationResult notificationResult) -> Observable.<List<Notification>>just(notificationResult
                        .result))
            .doOnSubscribe(disposable -> {
                loading.set(true);
            })
            .doFinally(() -> loading.set(false))
            .doOnNext(notifications -> {
                // On refresh the old rows are cleared only when the first page arrives, so they
                // stay visible during the request, and a ReloadEvent is posted. An empty first
                // page leaves the list empty.
                if (refresh) {
                    NotificationViewModel.this.notifications.clear();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ReloadEvent());
                }
                NotificationViewModel.this.notifications.addAll(notifications);
            })
            .doOnError((Consumer<Throwable>) throwable -> {
                // Errors are only logged; the list and any earlier rows stay as they were.
                AppLogger.error(TAG, throwable, throwable);
            })
            .subscribe(LoggingSubscriber.create());
    }

    public void markRead(final String notificationId) {
        NotificationService provider = NotificationServiceProvider.getInstance();

        provider.markNotificationRead(notificationId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    // The local badge is cleared only after the server confirms; a failed request
                    // leaves the row unread.
                    markNotificationRead(notificationId);
                })
                .doOnError((Consumer<Throwable>) throwable -> {
                    AppLogger.error(TAG, throwable, throwable);
                })
                .subscribe(LoggingSubscriber.create());
    }

    private void markNotificationRead(String notificationId) {
        int index = -1;
        for (Notification notification : notifications) {
            if (notificationId.equals(notification.id)) {
                index = notifications.indexOf(notification);
                break;
            }
        }

        if (index != -1) {
            // The entry is removed and re-added at the same index because changing badgeCount
            // alone would not make the observable list notify, so the row would not redraw.
            Notification notification = notifications.remove(index);
            notification.badgeCount = 0;
            notifications.add(index, notification);
        }
    }


    public void markAllRead() {
        NotificationService provider = NotificationServiceProvider.getInstance();

        provider.markAllNotificationsRead(accountId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(() -> resetBadges())
                .doOnError((Consumer<Throwable>) throwable -> {
                    AppLogger.error(TAG, throwable, throwable);
                })
                .subscribe(LoggingSubscriber.create());
    }

    private void resetBadges() {
        // Badges are zeroed on the copy's entries, which are the same objects; the list is then
        // cleared and refilled so bound views redraw.
        List<Notification> values = new ArrayList<>(this.notifications);
        for (Notification value : values) {
            value.badgeCount = 0;
        }
        this.notifications.clear();
        this.notifications.addAll(values);
    }

    public void clearRead() {
        NotificationService provider = NotificationServiceProvider.getInstance();

        provider.clearReadNotifications(accountId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(() -> removeReadNotifications())
                .doOnError((Consumer<Throwable>) throwable -> {
                    AppLogger.error(TAG, throwable, throwable);
                })
                .subscribe(LoggingSubscriber.create());
    }

    private void removeReadNotifications() {
        List<Notification> values = new ArrayList<>(this.notifications);
        Iterator<Notification> iterator = values.iterator();
        while (iterator.hasNext()) {
            Notification value = iterator.next();
            // A zero badge counts as read: for badges 0, 2, 0, only the middle entry remains.
            if (value.badgeCount == 0) {
                iterator.remove();
            }
        }
        this.notifications.clear();
        this.notifications.addAll(values);
    }

    public void upsertNotification(Notification notification) {
        int index = -1;
        for (int i = 0; i < notifications.size(); i++) {
            Notification value = notifications.get(i);
            // A matching id replaces the entry in place, keeping its position, while a new id goes
            // to the top. With ids a, b, c, a pushed b replaces index 1, and a pushed d becomes
            // the first row.
            if (value.id.equals(notification.id)) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            notifications.remove(index);
            notifications.add(index, notification);
        } else {
            notifications.add(0, notification);
        }
    }
}
