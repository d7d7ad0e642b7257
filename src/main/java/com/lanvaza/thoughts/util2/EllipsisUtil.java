/*
 * Shows a trailing drawable on a TextView whose text is cut off with an ellipsis, and expands the
 * text when the view is tapped.
 */
package com.lanvaza.thoughts.util2;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class EllipsisUtil {
    public static void setEllipsisDrawable(TextView textView, int drawableResId) {
        ViewTreeObserver vto = textView.getViewTreeObserver();
        // The listener is never removed, so the check runs again on every global layout pass. That
        // later pass is what clears the drawable after expansion.
        vto.addOnGlobalLayoutListener(() -> updateEllipsisDrawable(textView, drawableResId));
    }

    private static void updateEllipsisDrawable(TextView textView, int drawableResId) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            int lines = textView.getLineCount();
            // Only the last line is checked, since a line limit puts the ellipsis on the final
            // visible line.
            if (layout.getEllipsisCount(lines - 1) > 0) {
                Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableResId);
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, drawable, null);
                textView.setOnClickListener(v -> expandText(textView, v));
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null);
            }
        }
    }

    private static void expandText(TextView textView, View v) {
        // Lifting the line limit and the ellipsize mode lets the next layout pass find no ellipsis
        // and remove the drawable.
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setEllipsize(null);
    }
}
