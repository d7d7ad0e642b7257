/*
 * Uses the calendar helpers on Date values to test the year and to count whole days apart.
 */
@file:JvmName("DateDiffUtils")

package com.lanvaza.utils

import java.util.Date
import java.util.concurrent.TimeUnit

fun isDateThisYear(date: Date?): Boolean {
    return toCalendar(date)?.let(::isThisYear) ?: false
}

fun startOfDay(date: Date?): Date? {
    return toCalendar(date)?.let(::startOfDayCopy)?.time
}

/**
 * Both dates are cut to midnight first, so 23:00 and 01:00 the next day give 1. A null argument
 * gives 0.
 */
fun daysBetween(first: Date?, second: Date?): Int {
    return if (first == null || second == null) {
        0
    } else {
        val start = startOfDay(first)
        val end = startOfDay(second)
        val difference = Math.abs(start!!.time - end!!.time)
        TimeUnit.MILLISECONDS.toDays(difference).toInt()
    }
}
