/*
 * Sorts requests by address: calls whose url starts with the configured api url are status-checked
 * here, and all others go to HttpStatusInterceptor. A successful response passes through
 * untouched. An error response is read in full and becomes either a ThoughtsApiException built
 * from its status and body or a plain IOException, which is thrown so the call fails.
 */
package com.lanvaza.thoughts.interceptor;

import com.lanvaza.api.HttpStatusInterceptor;
import com.lanvaza.thoughts.config.ApiConfigHolder;
import com.lanvaza.thoughts.config.env.ApiConfig;
import com.lanvaza.thoughts.network.exception.ThoughtsApiException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns a response whose status is outside 200..399 into an exception. Requests to the core and
 * notification API (the api address of the server setting) throw the matching
 * {@link ThoughtsApiException}; all others, such as the account API's, are handled as in
 * {@link HttpStatusInterceptor} and throw a TBApiException.
 */
public class ApiErrorInterceptor implements Interceptor {
    /**
     * Non-api requests are handed over entirely, including the call to proceed.
     */
    private final HttpStatusInterceptor otherErrors = new HttpStatusInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        if (!isApiRequest(request)) {
            return otherErrors.intercept(chain);
        }
        final Response response = chain.proceed(request);
        final int code = response.code();
        // 3xx responses that reach this point also count as success.
        if (code >= 200 && code <= 399) {
            return response;
        }
        // Reading the body consumes it. A missing body is treated as an empty string.
        final ResponseBody body = response.body();
        // string() also closes the body after reading it.
        final String errorBody = body == null ? "" : body.string();
        final ThoughtsApiException e = new ThoughtsApiException.Builder()
                .setStatusCode(code)
                .setBody(errorBody)
                .build();
        // build() gives null for a status it has no class for.
        if (e == null) {
            throw new IOException("HTTP " + code);
        }
        throw e;
    }

    private static boolean isApiRequest(Request request) {
        final ApiConfig config = ApiConfigHolder.getInstance().getConfig();
        return config != null && request.url().toString().startsWith(config.getApiUrl());
    }
}
