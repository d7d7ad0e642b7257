/*
 * Rebuilds every outgoing request with extra headers, then proceeds. The token and server settings
 * are read at call time, so a new token or x-host value applies to the next request without
 * rebuilding the client.
 */
package com.lanvaza.thoughts.interceptor;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.thoughts.AppEnv;
import com.lanvaza.thoughts.config.ApiConfigHolder;
import com.lanvaza.thoughts.config.env.ApiConfig;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's headers to every request of the account, core and notification clients: language,
 * request id, the signed-in user's token, the app's user agent, and the x-host value of the server
 * setting when one is set.
 */
public class HeaderInterceptor implements Interceptor {
    private static final String AUTH_HEADER = "Authorization";
    private static final String USER_AGENT = "User-Agent";
    private static final String X_HOST = "X-Host";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A new AccountLogic is made on each request. A null token still sends the header, as
        // "OAuth2 " with a trailing space.
        final String token = new AccountLogic().getAccessToken();
        // addHeader appends, so a request that already carries one of these names sends both
        // values. getLanguage gives the bare language code, such as "en", and each pass creates a
        // new request id, so a retry gets a different one.
        final Request.Builder builder = chain.request().newBuilder()
                .addHeader("accept-language", AccountFacade.getPreference().getLocale().getLanguage())
                .addHeader("X-Request-ID", UUID.randomUUID().toString())
                .addHeader(AUTH_HEADER, "OAuth2 " + (token == null ? "" : token))
                .addHeader(USER_AGENT, AppEnv.USER_AGENT);
        final ApiConfig config = ApiConfigHolder.getInstance().getConfig();
        // X-Host is sent only when a config exists and its value is non-empty.
        if (config != null && !config.getXHostApi().isEmpty()) {
            builder.addHeader(X_HOST, config.getXHostApi());
        }
        return chain.proceed(builder.build());
    }
}
