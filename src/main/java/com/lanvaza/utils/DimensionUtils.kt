/*
 * Converts dp to pixels using this context's display density.
 */
@file:JvmName("DimensionUtils")

package com.lanvaza.utils

import android.content.Context
import android.util.TypedValue

/**
 * Truncates, so 4.5 px becomes 4.
 */
fun Context.dpToPx(dp: Float): Int {
    return dpToPxFloat(dp).toInt()
}

fun Context.dpToPxFloat(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
}
