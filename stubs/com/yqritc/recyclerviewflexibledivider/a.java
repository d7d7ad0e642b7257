/*
 * Stand-in for the RecyclerView FlexibleDivider library (com.yqritc:recyclerview-flexibledivider),
 * which no registry serves. It keeps the shrunk names the callers use and draws a plain horizontal
 * divider under each item: colour, height, left/right margins, last-divider and visibility options.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * HorizontalDividerItemDecoration.
 */
public class a extends FlexibleDividerDecoration {

    /**
     * The Builder.
     */
    public static class a_2 {
        private final Context context;
        /**
         * Stays 0, a fully transparent paint colour, unless b is called; the library instead falls
         * back to the theme's android:listDivider drawable.
         */
        private int color;
        private int size = 1;
        private int marginLeft;
        private int marginRight;
        private boolean showLastDivider;
        private f visibilityProvider;

        public a_2(Context context) {
            this.context = context;
        }

        /** colorResId */
        public a_2 b(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /** sizeResId */
        public a_2 d(int sizeRes) {
            size = context.getResources().getDimensionPixelSize(sizeRes);
            return this;
        }

        /** marginResId, both sides */
        public a_2 e(int marginRes) {
            return b(marginRes, marginRes);
        }

        /** marginResId(left, right) */
        public a_2 b(int leftRes, int rightRes) {
            marginLeft = context.getResources().getDimensionPixelSize(leftRes);
            marginRight = context.getResources().getDimensionPixelSize(rightRes);
            return this;
        }

        /** showLastDivider */
        public a_2 a() {
            showLastDivider = true;
            return this;
        }

        /** visibilityProvider */
        public a_2 a(f provider) {
            visibilityProvider = provider;
            return this;
        }

        /** build */
        public a c() {
            a decoration = new a();
            decoration.paint.setColor(color);
            decoration.size = size;
            decoration.marginLeft = marginLeft;
            decoration.marginRight = marginRight;
            decoration.showLastDivider = showLastDivider;
            decoration.visibilityProvider = visibilityProvider;
            return decoration;
        }
    }
}
