/*
 * Keeps the built addresses, app key and secret, and serves them through the endpoint interfaces
 * of the core, notification, file upload and account clients, so one object configures all of
 * them. Every value is fixed at construction except the upload address, which a file client may
 * replace through setUploadUrl. Instances come from ApiConfigBuilder, since the constructor is
 * package-private.
 */
package com.lanvaza.thoughts.config.env;

import com.lanvaza.account.AccountApiConfig;
import com.lanvaza.file.client.FileUploadApiConfig;
import com.lanvaza.thoughts.network.CoreEndpoint;
import com.lanvaza.thoughts.network.NotificationEndpoint;

/**
 * The addresses of every server the app talks to, all taken from one server setting, plus the app
 * credentials. The core and the notification API share the api address.
 */
public class ApiConfig implements CoreEndpoint, NotificationEndpoint, FileUploadApiConfig, AccountApiConfig {

    private final String apiUrl;
    private final String mobileUrl;
    private final String websocketUrl;
    private final String accountUrl;
    private final String authServiceUrl;
    private final String tbUrl;
    private final String appKey;
    private final String appSecret;
    private final String xHostApi;
    /**
     * Not final, because setUploadUrl may change it after construction.
     */
    private String uploadUrl;

    /**
     * Argument order matters: the upload address comes before the app key and secret, and every
     * argument is a String, so a swap would still compile.
     */
    ApiConfig(String apiUrl, String mobileUrl, String websocketUrl, String accountUrl,
              String authServiceUrl, String tbUrl, String uploadUrl, String appKey,
              String appSecret, String xHostApi) {
        this.apiUrl = apiUrl;
        this.mobileUrl = mobileUrl;
        this.websocketUrl = websocketUrl;
        this.accountUrl = accountUrl;
        this.authServiceUrl = authServiceUrl;
        this.tbUrl = tbUrl;
        this.uploadUrl = uploadUrl;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.xHostApi = xHostApi;
    }

    /**
     * Base URL of the core and notification APIs; ends with "api/".
     */
    @Override
    public String getBaseUrl() {
        // Same value as getApiUrl; this name satisfies CoreEndpoint and NotificationEndpoint.
        return apiUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    /**
     * Page that hosts the document editor.
     */
    public String getMobileUrl() {
        return mobileUrl;
    }

    public String getWebsocketUrl() {
        return websocketUrl;
    }

    @Override
    public String getAccountUrl() {
        return accountUrl;
    }

    @Override
    public String getAuthServiceUrl() {
        return authServiceUrl;
    }

    @Override
    public String getTbUrl() {
        return tbUrl;
    }

    @Override
    public String getUploadUrl() {
        return uploadUrl;
    }

    @Override
    public void setUploadUrl(String uploadUrl) {
        // Changes only this instance; the next ApiConfigBuilder.build starts again from the
        // storage address.
        this.uploadUrl = uploadUrl;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getAppSecret() {
        return appSecret;
    }

    /**
     * The x-host value of the server setting; empty when none is set.
     */
    public String getXHostApi() {
        return xHostApi;
    }
}
