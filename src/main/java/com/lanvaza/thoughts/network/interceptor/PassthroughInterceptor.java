package com.lanvaza.thoughts.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Forwards every request unchanged to the rest of the chain.
 */
public class PassthroughInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Returns the downstream response as is, and lets its IOException reach the caller.
        return chain.proceed(chain.request());
    }
}
