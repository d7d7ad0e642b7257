/*
 * Registers notification channels and returns their ids. The default and progress helpers differ
 * only in id and importance, with the progress channel at low importance, and both share the same
 * channel name.
 */
@file:JvmName("NotificationUtils")

package com.lanvaza.thoughts.util2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

fun createDefaultChannel(context: Context): String {
    return createChannel(context)
}

fun createProgressChannel(context: Context): String {
    return createChannel(context, "thoughts_progress_channel", importance = NotificationManager.IMPORTANCE_LOW)
}

fun createChannel(context: Context, channelId: String = "thoughts_default_channel",
                  channelName: String = "thoughts_channel",
                  importance: Int = NotificationManager.IMPORTANCE_DEFAULT): String {
    // Channels exist only from Android O; below that nothing is registered, but the id is still
    // returned.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(channelId, channelName, importance)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
    }
    return channelId
}
