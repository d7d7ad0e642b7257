/*
 * Gives the base client the notification service's base URL, HTTP client and Gson converter. The
 * URL and interceptors are read from the NotificationApiConfig singleton, so that configuration
 * must be set beforehand. The Gson passed at construction controls how bodies are serialized.
 */
package com.lanvaza.thoughts.network;

import com.google.gson.Gson;
import com.lanvaza.api.BaseApiClient;
import com.lanvaza.utils.AppLogger;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class NotificationApiClient extends BaseApiClient<NotificationService> {

    private final Gson gson;

    public NotificationApiClient() {
        this.gson = new Gson();
    }

    public NotificationApiClient(Gson gson) {
        this.gson = gson;
    }

    @Override
    protected String getBaseUrl() {
        // getConfig throws IllegalStateException when no builder is set, so null is returned only
        // if the builder itself returns null.
        final NotificationEndpoint endpoint = NotificationApiConfig.getInstance().getConfig();
        return endpoint != null ? endpoint.getBaseUrl() : null;
    }

    @Override
    protected OkHttpClient buildOkHttpClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        final NotificationApiConfig config = NotificationApiConfig.getInstance();
        if (config != null) {
            // setTimeOut comes from the base class and returns the builder. The config interceptor
            // is added first and the network one second, both as application interceptors that run
            // in that order.
            setTimeOut(builder)
                    .addInterceptor(config.interceptor)
                    .addInterceptor(config.networkInterceptor);
        }

        // Logging is added last, so at BODY level it prints requests after both config
        // interceptors have changed them.
        if (AppLogger.getEnabled()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }

        return builder.build();
    }

    @Override
    protected Gson getGsonConverter() {
        return gson;
    }
}
