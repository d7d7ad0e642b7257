/*
 * Shows short toasts from a string or a string resource, always on the application context from
 * AppContextHolder, so no activity has to be passed; the other names all lead to the two show
 * methods.
 */
package com.lanvaza.utils

import android.support.annotation.StringRes
import android.widget.Toast
import com.lanvaza.app.AppContextHolder

/**
 * Short toasts on the application context held by AppContextHolder.
 */
object ToastUtils {

    @JvmStatic
    fun show(message: String?) {
        // AppContextHolder must hold its context before the first toast, since every call reads it
        // here.
        Toast.makeText(AppContextHolder.getInstance().context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(@StringRes resId: Int) {
        Toast.makeText(AppContextHolder.getInstance().context, resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(message: String?) = show(message)

    @JvmStatic
    fun showToast(@StringRes resId: Int) = show(resId)

    @JvmStatic
    fun showText(message: String?) = show(message)
}
