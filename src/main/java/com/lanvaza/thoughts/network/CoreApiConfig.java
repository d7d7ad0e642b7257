/*
 * Process-wide holder for core API setup. It keeps an endpoint builder that must be set before
 * requests, two interceptors that start as a shared PassthroughInterceptor, and two clients that
 * differ only in null handling. CoreApiClient reads this singleton back when it builds its URL and
 * HTTP client. For that reason, setBuilder and the interceptor setters should run before getApi or
 * getGsonApi.
 */
package com.lanvaza.thoughts.network;

import com.google.gson.GsonBuilder;
import com.lanvaza.thoughts.network.interceptor.PassthroughInterceptor;

import okhttp3.Interceptor;

/**
 * Core service api config
 */
public class CoreApiConfig {

    /**
     * This is declared before instance so it is already set when the singleton's field
     * initializers copy it; the reverse order would leave both interceptors null.
     */
    private static final Interceptor defaultInterceptor = new PassthroughInterceptor();

    private static CoreApiConfig instance = new CoreApiConfig();

    public static CoreApiConfig getInstance() {
        return instance;
    }

    private final CoreApiClient client = new CoreApiClient();
    /**
     * serializeNulls makes this client write null fields as JSON null instead of omitting them.
     */
    private final CoreApiClient gsonClient = new CoreApiClient(new GsonBuilder().serializeNulls().create());
    private CoreEndpoint.Builder builder;

    protected Interceptor interceptor = defaultInterceptor;
    protected Interceptor networkInterceptor = defaultInterceptor;

    private CoreApiConfig() {

    }

    public void setBuilder(CoreEndpoint.Builder builder) {
        this.builder = builder;
    }

    /**
     * This builds a new endpoint on every call; nothing is cached here.
     */
    public CoreEndpoint getConfig() {
        if (builder == null) {
            throw new IllegalStateException("CoreApiConfig.Builder has not been set");
        }

        return builder.build();
    }

    public ThoughtsService getApi() {
        return client.buildApiClient();
    }

    public ThoughtsService getGsonApi() {
        return gsonClient.buildApiClient();
    }

    /**
     * Returns this so the setters can be chained; the value is read by the client's
     * buildOkHttpClient.
     */
    public CoreApiConfig setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public CoreApiConfig setNetworkInterceptor(Interceptor networkInterceptor) {
        this.networkInterceptor = networkInterceptor;
        return this;
    }
}
