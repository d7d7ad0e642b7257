/*
 * Copies plain text to the system clipboard under the label "text"; with a null context the clip
 * is built but nothing is copied.
 */
@file:JvmName("ClipboardUtils")

package com.lanvaza.thoughts.util2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

fun copyToClipboard(context: Context?, content: String) {
    val data = ClipData.newPlainText("text", content)
    context?.run {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager?.setPrimaryClip(data)
    }
}
