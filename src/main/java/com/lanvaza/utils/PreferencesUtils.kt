/*
 * Holds an app context and hands out two private SharedPreferences files by name, one for settings
 * and one for app data.
 */
package com.lanvaza.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import com.google.gson.GsonBuilder

import java.util.Date

@SuppressLint("StaticFieldLeak")
object PreferencesUtils {
    private val tag = PreferencesUtils::class.java.simpleName

    private val gson by lazy {
        GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .registerTypeAdapter(Date::class.java, GsonDateAdapter())
            .create()
    }

    /**
     * init must run before any preferences getter is used. Otherwise reading this lateinit
     * property throws.
     */
    private lateinit var mAppContext: Context

    @JvmStatic
    fun init(context: Context) {
        mAppContext = context
    }

    @JvmStatic
    val settingsPreferences: SharedPreferences
        get() = getPreferencesFor(true)

    @JvmStatic
    val appPreferences: SharedPreferences
        get() = getPreferencesFor(false)

    @JvmStatic
    fun getPreferences(context: Context, name: String): SharedPreferences {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getPreferencesFor(settings: Boolean): SharedPreferences {
        // The boolean only picks which of the two fixed file names is opened.
        return getPreferences(mAppContext, if (settings) "preference_sett1ngs" else "app_pref")
    }
}
