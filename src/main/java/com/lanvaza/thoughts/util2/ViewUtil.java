/*
 * Small view helpers: converting dp to pixels with the app context, tinting a drawable into an
 * ImageView, and applying the theme's selectable background.
 */
package com.lanvaza.thoughts.util2;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;

import com.lanvaza.thoughts.MainApp;
import com.lanvaza.thoughts.R;

public final class ViewUtil {

    public static int dpToPx(int dp) {
        Context context = getAppContext();
        Resources res = context.getResources();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 2.625 gives
        // 7.875 + 0.5 = 8.375, so 8.
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }

    public static void setTintedImage(Context context, int drawableRes, int tintColor, ImageView imageView) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // Wrapping lets setTint work on older versions. tintColor is a color resource id, not a
        // color value.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, tintColor));
        imageView.setImageDrawable(drawable);
    }

    public static void setSelectableBackground(View view) {
        // The borderless ripple attribute is used from API 21, and the bounded one before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray array = view.getContext().obtainStyledAttributes(
                    new int[]{R.attr.selectableItemBackgroundBorderless});
            // getResourceId returns 0 when the attribute is missing, and setting resource 0
            // removes the background.
            view.setBackgroundResource(array.getResourceId(0, 0));
            // The TypedArray is recycled after its single value is read so it can be reused.
            array.recycle();
        } else {
            TypedArray array = view.getContext().obtainStyledAttributes(
                    new int[]{R.attr.selectableItemBackground});
            view.setBackgroundResource(array.getResourceId(0, 0));
            array.recycle();
        }
    }

    public static Context getAppContext() {
        return MainApp.getInstance();
    }
}
