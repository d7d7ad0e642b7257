/*
 * Sends messages to Android Log at info, debug or error level only while enabled is true, which
 * starts false.
 */
package com.lanvaza.utils

import android.util.Log

object AppLogger {
    @JvmStatic
    var enabled: Boolean = false

    @JvmStatic
    fun info(tag: String, obj: Any?) {
        if (enabled) Log.i(tag, stringify(obj))
    }

    @JvmStatic
    fun debug(tag: String, obj: Any?) {
        if (enabled) Log.d(tag, stringify(obj))
    }

    @JvmStatic
    fun error(tag: String, obj: Any?, e: Throwable) {
        if (enabled) Log.e(tag, stringify(obj), e)
    }

    /**
     * A null object is logged as "null".
     */
    private fun stringify(obj: Any?): String {
        return obj?.toString() ?: "null"
    }
}
