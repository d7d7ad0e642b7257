/*
 * Reads the stored server setting on each call and derives every address from one root. The api
 * address gets a trailing slash, then an ending "api/" is cut off to give the root, and fixed path
 * suffixes are appended to it. App key and secret come from AppEnv, not from the preferences. Each
 * call returns a new ApiConfig, so a setting changed in between is picked up by the next build.
 */
package com.lanvaza.thoughts.config.env;

import android.content.SharedPreferences;

import com.lanvaza.account.AccountApiConfig;
import com.lanvaza.file.client.FileUploadApiConfig;
import com.lanvaza.thoughts.AppEnv;
import com.lanvaza.thoughts.network.CoreEndpoint;
import com.lanvaza.thoughts.network.NotificationEndpoint;
import com.lanvaza.utils.PreferencesUtils;
import com.lanvaza.utils.UrlUtils;

/**
 * Builds the {@link ApiConfig} from the server setting that ConfigServerActivity stores in the app
 * preferences: "base_url" (the api address, e.g. http://host/api/) and "x_host_api". Every other
 * address sits on the same host as the api:
 * <pre>
 *   api          &lt;root&gt;api/        (core and notification)
 *   mobile       &lt;root&gt;mobile/     (editor page)
 *   websocket    &lt;root&gt;messaging/
 *   account      &lt;root&gt;account/
 *   auth service &lt;root&gt;auth/
 *   tb           &lt;root&gt;tb/api/
 *   upload       &lt;root&gt;storage/
 * </pre>
 * Preferences are read on every build, so a changed setting applies to the next request.
 */
public class ApiConfigBuilder implements AccountApiConfig.Builder, FileUploadApiConfig.Builder,
        CoreEndpoint.Builder, NotificationEndpoint.Builder {

    /**
     * Used when no base_url is stored; ConfigServerActivity treats that as the release server.
     */
    private static final String RELEASE_BASE_URL = "https://docs-service.example/api/";

    @Override
    public ApiConfig build() {
        final SharedPreferences preferences = PreferencesUtils.getAppPreferences();
        // An absent key reads as "", which the next check replaces with the release address.
        String baseUrl = preferences.getString("base_url", "");
        if (baseUrl == null || baseUrl.isEmpty()) {
            baseUrl = RELEASE_BASE_URL;
        }
        // Null or absent becomes "" when passed to the constructor below.
        final String xHostApi = preferences.getString("x_host_api", "");

        final String apiUrl = UrlUtils.withTrailingSlash(baseUrl);
        final String root = apiUrl.endsWith("api/")
                ? apiUrl.substring(0, apiUrl.length() - "api/".length()) : apiUrl;
        return new ApiConfig(apiUrl,
                root + "mobile/",
                root + "messaging/",
                root + "account/",
                root + "auth/",
                root + "tb/api/",
                root + "storage/",
                AppEnv.getAppKey(),
                AppEnv.getAppSecret(),
                xHostApi == null ? "" : xHostApi);
    }
}
