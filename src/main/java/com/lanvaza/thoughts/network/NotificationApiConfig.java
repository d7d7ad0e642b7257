/*
 * Process-wide holder for notification API setup: an endpoint builder, two interceptors that start
 * as a shared PassthroughInterceptor, and the clients built from them. NotificationApiClient reads
 * this singleton back while building its URL and HTTP client. setBuilder and any interceptor
 * setters should therefore be called before getApi.
 */
package com.lanvaza.thoughts.network;

import com.google.gson.GsonBuilder;
import com.lanvaza.thoughts.network.interceptor.PassthroughInterceptor;

import okhttp3.Interceptor;

/**
 * Notification service api config
 */
public class NotificationApiConfig {

    /**
     * This is declared before instance so the singleton's field initializers copy a non-null value
     * into both interceptor fields.
     */
    private static final Interceptor defaultInterceptor = new PassthroughInterceptor();

    private static NotificationApiConfig instance = new NotificationApiConfig();

    public static NotificationApiConfig getInstance() {
        return instance;
    }

    private final NotificationApiClient client = new NotificationApiClient();
    /**
     * serializeNulls makes this client write null fields as JSON null instead of omitting them.
     */
    private final NotificationApiClient gsonClient = new NotificationApiClient(new GsonBuilder().serializeNulls().create());
    private NotificationEndpoint.Builder builder;

    protected Interceptor interceptor = defaultInterceptor;
    protected Interceptor networkInterceptor = defaultInterceptor;

    private NotificationApiConfig() {

    }

    public void setBuilder(NotificationEndpoint.Builder builder) {
        this.builder = builder;
    }

    /**
     * This builds a new endpoint on each call and caches nothing.
     */
    public NotificationEndpoint getConfig() {
        if (builder == null) {
            throw new IllegalStateException("NotificationApiConfig.Builder has not been set");
        }

        return builder.build();
    }

    public NotificationService getApi() {
        return client.buildApiClient();
    }

    /**
     * Returns this for chaining; the value is read by the client's buildOkHttpClient.
     */
    public NotificationApiConfig setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public NotificationApiConfig setNetworkInterceptor(Interceptor networkInterceptor) {
        this.networkInterceptor = networkInterceptor;
        return this;
    }
}
