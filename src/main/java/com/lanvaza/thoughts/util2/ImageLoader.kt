/*
 * Displays url in view, treating a null url as an empty string; a placeholder of 0 selects the
 * overload without a placeholder.
 */
package com.lanvaza.thoughts.util2

import android.widget.ImageView
import com.lanvaza.thoughts.image.ImageLoader2

object ImageLoader {
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Int) {
        when {
            placeholder == 0 -> ImageLoader2.getInstance().displayImage(view, url?:"")
            else -> ImageLoader2.getInstance().displayImage(view, url?:"", placeholder)
        }
    }
}
