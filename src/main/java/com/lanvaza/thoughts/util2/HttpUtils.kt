/*
 * Fetches small text files over HTTP and builds the download addresses for app updates. fetchText
 * opens a connection, issues a GET and, for a 2xx response, reads the body as UTF-8 text. The
 * update addresses join the host from the "update_host" preference with a file name chosen by the
 * build environment.
 */
@file:JvmName("HttpUtils")

package com.lanvaza.thoughts.util2

import com.lanvaza.thoughts.AppEnv
import com.lanvaza.utils.PreferencesUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

@Throws(IOException::class)
fun fetchText(url: String): String {
    // A URL whose connection is not HTTP, such as a file URL, yields an empty string instead of an
    // error.
    val conn = openConnection(url) ?: return ""

    return try {
        conn.requestMethod = "GET"
        conn.connect()
        // A non-2xx status returns "" just like an empty body, while network failures still throw
        // IOException.
        if (conn.responseCode in 200..299) readStream(conn.inputStream)
        else ""
    } finally {
        // disconnect runs on both the normal and the exception paths.
        conn.disconnect()
    }
}

@Throws(IOException::class)
private fun openConnection(url: String): HttpURLConnection? {
    val connection = URL(url).openConnection()
    if (connection is HttpURLConnection) return connection
    return null
}

@Throws(IOException::class)
private fun readStream(stream: InputStream): String {
    return BufferedReader(InputStreamReader(stream, "UTF-8")).use { reader ->
        val sb = StringBuilder()
        var line: String? = reader.readLine()
        while (line != null) {
            // Each line gets a newline, and the final trim removes the last one together with any
            // leading or trailing whitespace of the whole body.
            sb.append(line + "\n")
            line = reader.readLine()
        }
        sb.toString().trim()
    }
}

/**
 * Where the version file and the update package are fetched from: the app preference
 * "update_host", by default the download host below.
 */
private fun updateHost(): String =
        PreferencesUtils.appPreferences.getString("update_host", "https://clients.example/")!!

/**
 * Release is checked before beta, and any other build gets an empty string.
 */
fun getApkUrl(): String {
    return when {
        AppEnv.isRelease() -> updateHost() + "thoughts-latest.apk"
        AppEnv.isBeta() -> updateHost() + "thoughts-latest-beta.apk"
        else -> ""
    }
}

/**
 * Same rule as getApkUrl, but for the version file.
 */
fun getVersionUrl(): String {
    return when {
        AppEnv.isRelease() -> updateHost() + "thoughts-android.ver"
        AppEnv.isBeta() -> updateHost() + "thoughts-android-beta.ver"
        else -> ""
    }
}
