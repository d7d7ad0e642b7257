/*
 * Base for lazily built Retrofit API clients whose service interface is the subclass's type
 * argument. buildApiClient first checks whether the URL from getBaseUrl still matches the cached
 * Retrofit; if not, it drops the cached service and rebuilds Retrofit with the subclass's OkHttp
 * client and the shared Gson converter. The service proxy is then created once per Retrofit
 * instance and reused until the base URL changes. Subclasses supply the URL and the HTTP client
 * and can apply the timeout helper while building it.
 */
package com.lanvaza.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.GsonDateAdapter;
import com.lanvaza.utils.StringUtils;

import java.lang.reflect.ParameterizedType;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseApiClient<T> {
    private static final String TAG = BaseApiClient.class.getSimpleName();
    /**
     * Shared by every client unless a subclass overrides getGsonConverter.
     */
    protected static final Gson DEF_GSON_CONVERTER = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .registerTypeAdapter(Date.class, new GsonDateAdapter())
            .create();
    protected Retrofit mRetrofit;
    protected T mApiClient;

    /**
     * Sets 10-second connect, write and read timeouts and returns the same builder for chaining.
     */
    protected static OkHttpClient.Builder setTimeOut(OkHttpClient.Builder builder) {
        return builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
    }

    // Accepts every host name and every server certificate.
    protected OkHttpClient.Builder trustAllCerts(OkHttpClient.Builder builder) {
        builder.hostnameVerifier((hostname, session) -> true);
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            final X509TrustManager trustManager = createTrustAllCertsTrustManager();
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            final SSLSocketFactory factory = sslContext.getSocketFactory();
            builder.sslSocketFactory(factory, trustManager);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            AppLogger.error(TAG, e.getCause(), e);
        }
        return builder;
    }

    private X509TrustManager createTrustAllCertsTrustManager() {
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
            }

            @Override
            public void checkServerTrusted(final X509Certificate[] chain, final String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
    }

    protected boolean isBaseUrlExpired() {
        if (mRetrofit == null) {
            return true;
        }
        final String baseUrl = getBaseUrl();
        // HttpUrl.parse returns null for an unparseable URL, which never equals the current base
        // URL, so such a value also counts as expired and forces a rebuild.
        return !mRetrofit.baseUrl().equals(HttpUrl.parse(baseUrl));
    }

    protected Gson getGsonConverter() {
        return DEF_GSON_CONVERTER;
    }

    protected abstract String getBaseUrl();

    protected abstract OkHttpClient buildOkHttpClient();

    protected Retrofit buildRetrofit() {
        final String baseUrl = getBaseUrl();
        // An empty base URL yields no Retrofit, so buildApiClient keeps returning null until a URL
        // is available.
        if (StringUtils.isEmpty(baseUrl)) {
            return null;
        }
        final Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        final Gson converter = getGsonConverter();
        // A subclass returning null from getGsonConverter gets no converter factory.
        if (converter != null) {
            builder.addConverterFactory(GsonConverterFactory.create(converter));
        }
        final OkHttpClient httpClient = buildOkHttpClient();
        if (httpClient != null) {
            // The limit is set on the returned client's dispatcher and so applies to every call
            // made through that client.
            httpClient.dispatcher().setMaxRequests(32);
            builder.client(httpClient);
        }
        return builder.build();
    }

    protected void checkConfigExpiry() {
        if (isBaseUrlExpired()) {
            // Cleared before rebuilding so the next step creates a new proxy bound to the new
            // Retrofit instead of keeping one tied to the old URL.
            mApiClient = null;
            mRetrofit = buildRetrofit();
        }
    }

    /**
     * Synchronized so concurrent callers never rebuild Retrofit or create the proxy twice. The
     * runtime class must directly extend BaseApiClient with a concrete type argument, otherwise
     * the cast throws a ClassCastException that this catch does not cover; an
     * IllegalArgumentException from Retrofit.create or a NullPointerException is logged and
     * reported as null.
     */
    @SuppressWarnings("unchecked")
    public synchronized T buildApiClient() {
        try {
            checkConfigExpiry();
            if (mApiClient == null && mRetrofit != null) {
                // The API interface is the subclass's type argument.
                final Class<T> clazz = (Class<T>)((ParameterizedType) getClass().getGenericSuperclass())
                        .getActualTypeArguments()[0];
                mApiClient = mRetrofit.create(clazz);
            }
            return mApiClient;
        } catch (IllegalArgumentException | NullPointerException e) {
            AppLogger.error(TAG, e, e);
            return null;
        }
    }
}
