/*
 * Declares the notification service's calls for Retrofit: subscribing, counting and listing
 * notifications per app, listing apps, and marking or clearing read notifications. Each returns a
 * cold Rx type, so nothing is sent until it is subscribed.
 */
package com.lanvaza.thoughts.network;

import com.lanvaza.thoughts.model.NotificationAppResult;
import com.lanvaza.thoughts.model.NotificationCount;
import com.lanvaza.thoughts.model.NotificationResult;
import com.lanvaza.thoughts.model.request.NotificationWsBody;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths resolve against the base URL from NotificationApiConfig.
 */
public interface NotificationService {

    /**
     * Completable reports only success or failure; any response body is not read.
     */
    @POST("subscribe")
    Completable subscribe(@Body NotificationWsBody body);

    /**
     * Retrofit leaves a null appId out of the query.
     */
    @GET("notifications/count")
    Observable<NotificationCount> getNotificationCount(@Query("appId") String appId);

    /**
     * Java name size maps to the limit query key; offset counts skipped items.
     */
    @GET("notifications")
    Observable<NotificationResult> getNotifications(@Query("appId") String appId, @Query("offset") int offset, @Query("limit") int size);

    /**
     * Single emits the one result or an error.
     */
    @GET("apps")
    Single<NotificationAppResult> getApps();

    /**
     * The id is URL-encoded into the path, and a null id fails when the call is built.
     */
    @PUT("notifications/{id}/read")
    Completable markNotificationRead(@Path("id") String id);

    /**
     * Marks read only notifications of the given appId.
     */
    @PUT("notifications/read")
    Completable markAllNotificationsRead(@Query("appId") String appId);

    /**
     * Fixed tags=read stays in the path; appId is appended as a second query key.
     */
    @DELETE("notifications?tags=read")
    Completable clearReadNotifications(@Query("appId") String appId);
}
