/*
 * Application entry point that stores itself as a global instance and sets up logging, crash
 * reporting, push, analytics and network clients at startup. The instance is assigned first
 * because AppEnv reads manifest meta-data through getInstance and later steps branch on the build
 * type. initSdks then wires one shared ApiConfigBuilder and the request interceptors into the
 * account, core, notification and file modules, after loading host settings into preferences when
 * needed.
 */
package com.lanvaza.thoughts;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.client.AccountApiFactory;
import com.lanvaza.analytics.EventTracker;
import com.lanvaza.app.AppContextHolder;
import com.lanvaza.file.FileFacade;
import com.lanvaza.file.client.FileUploadApiConfig;
import com.lanvaza.thoughts.config.ApiConfigHolder;
import com.lanvaza.thoughts.config.env.ApiConfigBuilder;
import com.lanvaza.thoughts.interceptor.ApiErrorInterceptor;
import com.lanvaza.thoughts.interceptor.HeaderInterceptor;
import com.lanvaza.thoughts.interceptor.StorageAuthInterceptor;
import com.lanvaza.thoughts.login.LoginPreferenceProvider;
import com.lanvaza.thoughts.network.CoreApiConfig;
import com.lanvaza.thoughts.network.NotificationApiConfig;
import com.lanvaza.thoughts.webview.ThoughtsWebView;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.PreferencesUtils;
import com.lanvaza.utils.StringUtils;
import com.tencent.android.tpush.XGPushConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class MainApp extends Application {
    private static final String TAG = "MainApp";
    private static MainApp instance;

    public static MainApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes split across extra dex files can load once
        // startup code reaches them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Crash reporting and analytics start only outside debug builds, and a failure there is
        // logged instead of stopping startup.
        if (!AppEnv.isDebug()) {
            try {
                CrashReportInit.initCrashReporter(this);
                CrashReportInit.initAnalytics(this);
            } catch (Exception e) {
                AppLogger.error("mainapp", e, e);
            }
        }
        // Logging and push debugging stay on for every build type except release, beta included.
        AppLogger.setEnabled(!AppEnv.isRelease());
        XGPushConfig.enableDebug(this, !AppEnv.isRelease());
        Utils.init(instance);
        initSdks();

        if (AppEnv.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
            ThoughtsWebView.setDebugMode(true);
        }
    }

    private void initSdks() {
        // init must run before any super property is registered, since it resets them to empty and
        // supplies the application needed to persist them.
        EventTracker.getInstance().init(this);
        // SUPPORTED_ABIS exists only from API 21; older devices fall back to CPU_ABI.
        EventTracker.getInstance().registerSuperProperty("cpu_abi",
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                        Build.SUPPORTED_ABIS[0] : Build.CPU_ABI);

        AppContextHolder.getInstance().setContext(this);

        // Preferences must be ready before loadHostConfig reads and writes the host values.
        PreferencesUtils.init(this);
        loadHostConfig();

        // This one builder feeds the account, core, notification and file upload configuration,
        // and its built result is stored in ApiConfigHolder.
        ApiConfigBuilder apiConfigBuilder = new ApiConfigBuilder();
        AccountApiFactory.setConfigBuilder(apiConfigBuilder);
        // The account factory gets its own interceptor instances, while core and notification
        // below share one header and one error interceptor.
        AccountApiFactory.setApiInterceptor(new HeaderInterceptor());
        AccountApiFactory.setErrorInterceptor(new ApiErrorInterceptor());
        AccountFacade.registerDefaultInterceptors();
        AccountFacade.preferenceProvider = new LoginPreferenceProvider(this);

        ApiConfigHolder.getInstance().setConfig(apiConfigBuilder.build());

        final HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        final ApiErrorInterceptor errorInterceptor = new ApiErrorInterceptor();

        final CoreApiConfig coreApiConfig = CoreApiConfig.getInstance();
        coreApiConfig.setBuilder(apiConfigBuilder);
        coreApiConfig.setInterceptor(headerInterceptor).setNetworkInterceptor(errorInterceptor);

        final NotificationApiConfig notificationApiConfig = NotificationApiConfig.getInstance();
        notificationApiConfig.setBuilder(apiConfigBuilder);
        notificationApiConfig.setInterceptor(headerInterceptor).setNetworkInterceptor(errorInterceptor);

        FileFacade.init(new FileFacade.FileConfigProvider() {
            @Override
            public FileUploadApiConfig.Builder provideUploadConfig() {
                return apiConfigBuilder;
            }

            @Override
            public Interceptor provideUploadApiInterceptor() {
                return new StorageAuthInterceptor();
            }

            @Override
            public Interceptor provideDownloadInterceptor() {
                // Downloads get a pass-through interceptor that sends each request on unchanged.
                return chain -> proceedChain(chain);
            }

            private Response proceedChain(Interceptor.Chain chain) throws IOException {
                return chain.proceed(chain.request());
            }
        });
    }

    /**
     * Runs only for the private product flavor. If any of the three stored hosts is empty, all
     * three are replaced from manifest meta-data, even those already stored; with lanvazaHost
     * stored and tcsHost empty, both are overwritten. If the package info cannot be read, all
     * three are stored as empty strings.
     */
    private void loadHostConfig() {
        if (AppEnv.isPrivateProduct()) {
            ApplicationInfo ai = null;
            final String lanvazaHost = PreferencesUtils.getAppPreferences().getString("lanvazaHost", "");
            final String thoughtsHost = PreferencesUtils.getAppPreferences().getString("thoughtsHost", "");
            final String tcsHost = PreferencesUtils.getAppPreferences().getString("tcsHost", "");

            if (StringUtils.isEmpty(lanvazaHost) || StringUtils.isEmpty(thoughtsHost) || StringUtils.isEmpty(tcsHost)) {
                try {
                    ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String host_lanvaza_key = "deploy.host.lanvaza";
                String host_thoughts_key = "deploy.host.thoughts";
                String host_tcs_key = "deploy.host.tcs";
                final String newLanvazaHost = getMetaDataString(ai, host_lanvaza_key);
                final String newThoughtsHost = getMetaDataString(ai, host_thoughts_key);
                final String newTcsHost = getMetaDataString(ai, host_tcs_key);
                PreferencesUtils.getAppPreferences().edit()
                        .putString("lanvazaHost", newLanvazaHost)
                        .putString("thoughtsHost", newThoughtsHost)
                        .putString("tcsHost", newTcsHost)
                        .apply();
            }
        }
    }

    @NonNull
    private String getMetaDataString(@Nullable ApplicationInfo applicationInfo, @NonNull String key) {
        if (applicationInfo != null && applicationInfo.metaData != null)
            return applicationInfo.metaData.getString(key, "");
        return "";
    }
}
