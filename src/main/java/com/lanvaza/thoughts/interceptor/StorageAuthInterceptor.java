/*
 * Reads the storage token from AccountAgent on each request, so the latest value is used, and sets
 * it as the Authorization header before proceeding.
 */
package com.lanvaza.thoughts.interceptor;

import com.lanvaza.thoughts.account.AccountAgent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs upload requests with the storage token of the current user (UserMe.storageAuth, kept by
 * AccountAgent). Requests go on unchanged while no token is known.
 */
public class StorageAuthInterceptor implements Interceptor {
    private static final String AUTH_HEADER = "Authorization";

    @Override
    public Response intercept(Chain chain) throws IOException {
        final String storageAuth = AccountAgent.get().getStorageAuth();
        final Request.Builder builder = chain.request().newBuilder();
        // header() replaces any Authorization value already on the request instead of adding a
        // second one.
        if (storageAuth != null && !storageAuth.isEmpty()) {
            builder.header(AUTH_HEADER, storageAuth);
        }
        return chain.proceed(builder.build());
    }
}
