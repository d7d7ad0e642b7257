/*
 * Single shared owner of one push socket connection. open reads the account's socket token and,
 * while no connection object exists, builds and connects one on a background thread. The agent is
 * its own socket listener, so session ids and messages come back into onSessionId and onMessage. A
 * new session id triggers three server subscriptions through SnapperViewModel, and each incoming
 * message goes to every registered MessageListener. close disconnects and clears the connection so
 * a later open builds a fresh one.
 */
package com.lanvaza.thoughts.snapper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvaza.messaging.PushMessage;
import com.lanvaza.messaging.Snapper;
import com.lanvaza.messaging.SnapperClient.SnapperBuilder;
import com.lanvaza.thoughts.AppEnv;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.config.ApiConfigHolder;
import com.lanvaza.thoughts.messaging.listener.MessageListener;
import com.lanvaza.utils.AppLogger;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class SnapperAgent implements Snapper.SnapperListener {

    private static SnapperAgent instance;

    /**
     * Session id of the current connection; null until the first onSessionId, and read by
     * unsubscribeUser.
     */
    private String sid;

    private SnapperViewModel viewModel = new SnapperViewModel();

    private Snapper snapper;

    /**
     * Copy-on-write, so listeners can be added or removed from another thread or from inside
     * onMessage while a dispatch loop iterates its own snapshot.
     */
    private List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    private SnapperAgent() {
    }

    public static SnapperAgent getInstance() {
        if (instance == null) {
            synchronized (SnapperAgent.class) {
                if (instance == null) {
                    instance = new SnapperAgent();
                }
            }
        }
        return instance;
    }

    public String getSid() {
        return sid;
    }

    /**
     * Does nothing when the account has no socket token; once snapper is set, further calls also
     * do nothing.
     */
    public void open() {
        String socketToken = AccountAgent.get().getSocketToken();
        if (!TextUtils.isEmpty(socketToken)) {
            connectSocket(socketToken);
        }
    }

    private void connectSocket(final String socketToken) {
        if (snapper == null) {
            // initSnapper runs on a newly created single-thread executor, so snapper is assigned
            // there rather than on the caller's thread; a failure is logged at info by logError
            // and again at error by the observer.
            Completable.fromAction(() -> initSnapper(socketToken))
                    .subscribeOn(Schedulers.from(Executors.newSingleThreadExecutor()))
                    .doOnError(SnapperAgent::logError)
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {
                            AppLogger.info("SnapperAgent", "snapper open finish...");
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.error("SnapperAgent", e, e);
                        }
                    });
        }
    }

    private void initSnapper(String socketToken) {
        String url = buildUrl(socketToken);
        // Logging is on only outside release builds, raw frames become PushMessage objects through
        // SnapperMessageDecoder, and 10 is passed as the retry limit.
        snapper = new SnapperBuilder(url)
                .withLoggingEnabled(!AppEnv.isRelease())
                .withTag(AppEnv.USER_AGENT)
                .withRetryLimit(10)
                .withParser(new SnapperMessageDecoder())
                .build();
        // The listener is set before connect so the first session id and messages reach this
        // agent.
        snapper.setListener(this);
        snapper.connect();
    }

    private static void logError(Throwable throwable) {
        AppLogger.info("SnapperAgent", throwable.toString());
    }

    private String buildUrl(String socketToken) {
        return ApiConfigHolder.getInstance().getWebsocketUrl() + "?token=" + socketToken;
    }

    public void close() {
        if (snapper != null) {
            snapper.disconnect();
            // a later open() connects again (the next home screen, the next account)
            snapper = null;
        }
    }

    public void unsubscribeUser() {
        // Passes the stored sid, which is null before any session id arrives; the view model then
        // returns without a request.
        viewModel.unsubscribeWebSocketUser(sid);
    }

    @Override
    public void onSessionId(String sessionId) {
        AppLogger.debug("SnapperAgent", "onOpen sid: " + sessionId);
        // Subscribes only when the id changes: a reconnect reporting the same id keeps the
        // existing subscriptions, while a first or different id subscribes user, notifications and
        // badge count.
        if (TextUtils.isEmpty(sid) || !sid.equals(sessionId)) {
            viewModel.subscribeWebSocketUser(sessionId);
            viewModel.subscribeNotifications(sessionId);
            viewModel.subscribeBadgeCount(sessionId);
        }
        this.sid = sessionId;
    }

    @Override
    public void onMessage(PushMessage pushMessage) {
        AppLogger.debug("SnapperAgent", "appId: " + pushMessage.appId + " collapseKey: " + pushMessage.collapseKey);
        if (pushMessage.data != null) {
            AppLogger.debug("SnapperAgent", "data: " + pushMessage.data.toString());
        }
        // Each listener gets the same raw PushMessage, in the order they were added.
        for (MessageListener listener : listeners) {
            listener.onMessage(pushMessage);
        }
    }

    @Override
    public void onResult(@NonNull String refreshToken) {
        AppLogger.debug("SnapperAgent", "refreshToken received");
    }

    @Override
    public void onError2(Exception ex) {
        AppLogger.debug("SnapperAgent", "onError: " + ex.toString());
    }

    @Override
    public void onClose() {
        AppLogger.debug("SnapperAgent", "onClose...");
    }

    public void addListener(MessageListener listener) {
        // A listener added twice is stored once, so it is called once per message.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MessageListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
