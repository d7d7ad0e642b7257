/*
 * Checks that ApiConfigBuilder derives every service address from the base_url and x_host_api
 * values in the app preferences, so each test writes both values first and only then builds a
 * config.
 */
package com.lanvaza.thoughts.config.env;

import static org.junit.Assert.assertEquals;

import com.lanvaza.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every base URL comes from the server setting that ConfigServerActivity stores. */
@RunWith(RobolectricTestRunner.class)
public class ApiConfigBuilderTest {

    private static ApiConfig buildWith(String baseUrl, String xHost) {
        // commit() writes synchronously, so the builder created on the next line reads the values
        // just stored.
        PreferencesUtils.getAppPreferences().edit()
                .putString("base_url", baseUrl).putString("x_host_api", xHost).commit();
        return new ApiConfigBuilder().build();
    }

    @Test
    public void eachAddressHangsOffTheStoredServer() {
        // The stored value has no trailing slash, yet each address ends in one, and the sibling
        // services replace the final /api segment: .../8080/api becomes .../8080/mobile/,
        // .../8080/tb/api/ and so on.
        ApiConfig config = buildWith("http://127.0.0.1:8080/api", "");
        assertEquals("http://127.0.0.1:8080/api/", config.getBaseUrl());
        assertEquals("http://127.0.0.1:8080/api/", config.getApiUrl());
        assertEquals("http://127.0.0.1:8080/mobile/", config.getMobileUrl());
        assertEquals("http://127.0.0.1:8080/messaging/", config.getWebsocketUrl());
        assertEquals("http://127.0.0.1:8080/account/", config.getAccountUrl());
        assertEquals("http://127.0.0.1:8080/auth/", config.getAuthServiceUrl());
        assertEquals("http://127.0.0.1:8080/tb/api/", config.getTbUrl());
        assertEquals("http://127.0.0.1:8080/storage/", config.getUploadUrl());
        assertEquals("", config.getXHostApi());
    }

    @Test
    public void xHostIsKeptAndNoSettingMeansTheReleaseServer() {
        assertEquals("team-a", buildWith("http://127.0.0.1:8080/api/", "team-a").getXHostApi());
        // Empty strings for both settings fall back to the release host rather than yielding an
        // empty address.
        ApiConfig release = buildWith("", "");
        assertEquals("https://docs-service.example/api/", release.getApiUrl());
        assertEquals("https://docs-service.example/account/", release.getAccountUrl());
    }
}
