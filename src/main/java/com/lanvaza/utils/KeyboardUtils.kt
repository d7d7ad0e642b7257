/*
 * Hides the soft keyboard for a given view, or for an activity, which it reduces to a view. Both
 * forms go through the InputMethodManager of the view's context, and both do nothing on null.
 */
package com.lanvaza.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    /** Hides the soft keyboard shown for the view's window; a null view does nothing. */
    @JvmStatic
    fun hideKeyboard(view: View?) {
        if (view == null) return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Another name for hideKeyboard(view), with the same null handling.
     */
    @JvmStatic
    fun hide(view: View?) = hideKeyboard(view)

    /** Hides the keyboard of the activity's focused view, or of its window when nothing has focus. */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        if (activity == null) return
        // When nothing has focus, the decor view is used; its window token is the activity's own,
        // so the keyboard still closes.
        hideKeyboard(activity.currentFocus ?: activity.window?.decorView)
    }
}
