/*
 * Collects pieces of text, some tagged with a click span, and joins them into one SpannableString.
 * Each span covers only its own piece.
 */
package com.lanvaza.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan

class SpannableBuilder {
    private val parts = mutableListOf<MaybeClickAwareString>()

    fun append(string: String): SpannableBuilder {
        parts += MaybeClickAwareString(string, null)
        return this
    }

    fun append(string: String, clickableSpan: ClickableSpan): SpannableBuilder {
        parts += MaybeClickAwareString(string, clickableSpan)
        return this
    }

    /**
     * Parts are not cleared, so calling build again returns the same text.
     */
    fun build(): SpannableString {
        val plainString = parts.joinToString("") { it.body }

        val spannable = SpannableString(plainString)

        // offset is where the current piece starts in the joined text. Appending "Hi " and then
        // "link" with a span marks the range 3 to 7.
        var offset = 0
        parts.forEach { (string, span) ->
            val nextOffset = offset + string.length

            span?.let {
                spannable.setSpan(span, offset, nextOffset, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            offset = nextOffset
        }

        return spannable
    }

    private data class MaybeClickAwareString(val body: String, var clickableSpan: ClickableSpan?)
}
