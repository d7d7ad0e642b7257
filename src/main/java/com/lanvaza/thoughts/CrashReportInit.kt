/*
 * Reads the installed app's version name from the package manager and uses it, with the AppEnv
 * key, to turn on the Motu crash reporter with ANR catching and extra log and thread dumps. It
 * also registers lifecycle callbacks for that reporter. The reporter must be enabled before those
 * callbacks are registered. A separate entry point hands the analytics client an anonymous
 * callback object whose answers come from AppEnv, from getAppVersion and from fixed constants.
 */
package com.lanvaza.thoughts

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.alibaba.motu.crashreporter.MotuCrashReporter
import com.alibaba.motu.crashreporter.ReporterConfigure
import com.ut.mini.a_2
import com.ut.mini.c_2

object CrashReportInit {
    /**
     * Looks up this app's own package with flags 0, so no extra package data is requested; a
     * failed lookup throws NameNotFoundException to the caller.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    private fun readVersionName(context: Context): String {
        val pkInfo = context.packageManager
            .getPackageInfo(context.packageName, 0)
        return pkInfo.versionName
    }

    /**
     * JvmStatic lets Java callers write CrashReportInit.getAppVersion without going through
     * INSTANCE.
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppVersion(context: Context): String {
        return readVersionName(context)
    }

    /**
     * Takes an Application rather than a plain Context because registerLifeCallbacks at the end
     * needs one.
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun initCrashReporter(appContext: Application) {
        val reporterConfig = ReporterConfigure()
        val version = readVersionName(appContext)

        val appKey = AppEnv.getAppKey()

        reporterConfig.setEnableDebug(true)

        reporterConfig.setEnableDumpSysLog(true)
        reporterConfig.setEnableDumpRadioLog(true)
        reporterConfig.setEnableDumpEventsLog(true)
        reporterConfig.setEnableCatchANRException(true)
        reporterConfig.setEnableANRMainThreadOnly(true)
        reporterConfig.setEnableDumpAllThread(true)
        reporterConfig.enableDeduplication = false

        // The second argument is the app key with "@android" appended, so a key of 12345 becomes
        // 12345@android; the version read above and the configuration built here go in too.
        MotuCrashReporter.getInstance().enable(
            appContext, "$appKey@android", appKey, version,
            "default", null, reporterConfig
        )

        MotuCrashReporter.getInstance().registerLifeCallbacks(appContext)
    }

    @JvmStatic
    fun initAnalytics(application: Application) {
        // Each override below only returns a value: one from AppEnv, the version from
        // getAppVersion, or a constant.
        c_2.a().a(application, object : a_2 {
            override fun b(): com.ut.mini.b.a.a {
                // Builds a new object from the key and secret on every call rather than caching
                // one.
                return com.ut.mini.b.a.b(AppEnv.getAppKey(), AppEnv.getAppSecret())
            }

            override fun d(): Boolean {
                return AppEnv.isDebug()
            }

            @Throws(PackageManager.NameNotFoundException::class)
            override fun f(): String {
                return getAppVersion(application)
            }

            override fun a(): Boolean {
                return false
            }

            override fun c(): String {
                return "default"
            }

            override fun e(): com.ut.mini.crashhandler.a? {
                return null
            }

            override fun g(): Boolean {
                return false
            }
        })
    }
}
