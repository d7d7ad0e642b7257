/*
 * One process-wide holder, created eagerly, for the built ApiConfig and an app id. Both stay null
 * until set; the address getters dereference the config, so setConfig must run before any of them.
 */
package com.lanvaza.thoughts.config;

import com.lanvaza.thoughts.config.env.ApiConfig;

/**
 * Holds the server addresses MainApp built at start-up, and the notification app id that
 * HomeViewModel looks up at run time.
 */
public final class ApiConfigHolder {

    private static final ApiConfigHolder instance = new ApiConfigHolder();

    private ApiConfig config;
    private String appId;

    private ApiConfigHolder() {
    }

    /**
     * Returns the same instance every time; no locking is needed because it is created at class
     * load.
     */
    public static ApiConfigHolder getInstance() {
        return instance;
    }

    public void setConfig(ApiConfig config) {
        this.config = config;
    }

    public ApiConfig getConfig() {
        return config;
    }

    /**
     * Ends with "api/".
     */
    public String getApiUrl() {
        return config.getApiUrl();
    }

    public String getMobileUrl() {
        return config.getMobileUrl();
    }

    public String getTbUrl() {
        return config.getTbUrl();
    }

    public String getWebsocketUrl() {
        return config.getWebsocketUrl();
    }

    /**
     * Null until setAppId is called.
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
