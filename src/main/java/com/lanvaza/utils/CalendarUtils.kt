/*
 * Turns dates into Calendar instances in the default time zone and compares or truncates them by
 * year and day. Null input gives null or false.
 */
package com.lanvaza.utils

import java.util.Calendar
import java.util.Date

fun toCalendar(date: Date?): Calendar? {
    return if (date == null) null else Calendar.getInstance().also { it.time = date }
}

fun isSameYear(c: Calendar?, other: Calendar?): Boolean {
    return c != null && other != null && c[Calendar.YEAR] == other.get(Calendar.YEAR)
}

fun isThisYear(calendar: Calendar?): Boolean {
    return calendar != null && isSameYear(calendar, Calendar.getInstance())
}

/**
 * Changes this calendar in place to 00:00:00.000 of its current day.
 */
fun Calendar.resetTimeOfDay() {
    this[Calendar.HOUR_OF_DAY] = getMinimum(Calendar.HOUR_OF_DAY)
    this[Calendar.MINUTE] = getMinimum(Calendar.MINUTE)
    this[Calendar.SECOND] = getMinimum(Calendar.SECOND)
    this[Calendar.MILLISECOND] = getMinimum(Calendar.MILLISECOND)
}

fun startOfDayCopy(calendar: Calendar?): Calendar? {
    // Clones first, so the caller's calendar keeps its time.
    return (calendar?.clone() as Calendar?)?.also(Calendar::resetTimeOfDay)
}
