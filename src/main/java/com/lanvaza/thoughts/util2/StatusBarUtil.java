/*
 * Colors the status bar by making the real one transparent and drawing a colored view of the same
 * height at the top of the content frame. It switches status bar icons to dark on the platform
 * from API 23, and through reflection on two vendor systems. Reflection failures are swallowed, so
 * on other systems those steps do nothing. The pseudo view is found again by its id, so repeat
 * calls recolor it instead of adding another.
 */
package com.lanvaza.thoughts.util2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lanvaza.thoughts.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * get StatusBar Height
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimension. If it is absent, the id is 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }


    /**
     * set StatusBar Color through a pseudo status bar view
     */
    public static void setStatusBarColor2(Activity activity, @ColorInt int statusColor) {
        // The window is made to draw under the status bar first, so the pseudo view sits behind
        // the bar area instead of below it.
        setTranslucentStatusBar(activity);
        setPseudoStatusBarColor(activity, statusColor);
    }

    /**
     * set Status Bar dark font style
     * on the system (API 23 and later), miui and flyme
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setStatusBarDarkMode(Activity activity) {
        setMiuiStatusBarDarkMode(activity, true);
        setMeizuStatusBarDarkMode(activity, true);
        // Starts from the current flags so existing ones are kept. LAYOUT_FULLSCREEN also lets
        // content draw under the status bar.
        int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // LIGHT_STATUS_BAR exists only from API 23, so older versions rely on the vendor calls
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }

    /**
     * 设置小米状态栏启动文字颜色
     *
     * @param activity Activity
     * @param darkmode 状态栏启动文字颜色
     */
    private static void setMiuiStatusBarDarkMode(@NonNull Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            // This class and field exist only on that vendor's system. Elsewhere Class.forName
            // throws, and the catch leaves the window unchanged.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. The mask limits the change to the dark-mode
            // bit, which is set or cleared with 0.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception ignore) {
        }
    }

    /**
     * 设置魅族状态栏启动文字颜色
     *
     * @param activity Activity
     * @param darkmode 状态栏启动文字颜色
     */
    private static void setMeizuStatusBarDarkMode(@NonNull Activity activity, boolean darkmode) {
        try {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The constant is static and read with a null target, while meizuFlags is an instance
            // field of this window's attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(layoutParams);
            // Only this bit is set or cleared, so the other vendor flags keep their values.
            if (darkmode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(layoutParams, value);
            // The changed attributes take effect only once they are written back to the window.
            activity.getWindow().setAttributes(layoutParams);
        } catch (Exception ignore) {
        }
    }

    /**
     * set the pseudo statusBar Color
     */
    private static void setPseudoStatusBarColor(Activity activity, @ColorInt int statusColor) {
        // This is the android.R.id.content frame. The pseudo bar is appended to it and found again
        // by its id.
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        View pseudoStatusBarView = decorView.findViewById(R.id.status_bar_util_pseudo_status_bar_view);
        if (pseudoStatusBarView != null) {
            // A view hidden earlier is shown again instead of being duplicated.
            if (pseudoStatusBarView.getVisibility() == View.GONE) {
                pseudoStatusBarView.setVisibility(View.VISIBLE);
            }
            pseudoStatusBarView.setBackgroundColor(statusColor);
        } else {
            decorView.addView(createPseudoStatusBarView(activity, statusColor));
        }
    }


    /**
     * set the translucent status bar
     */
    private static void setTranslucentStatusBar(Activity activity) {
        // From API 21 the bar color can be set to transparent directly, and LAYOUT_STABLE keeps
        // the insets steady. Older versions fall back to the translucent-status window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = activity.getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().getDecorView().setSystemUiVisibility(option);
        } else {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    private static View createPseudoStatusBarView(Activity activity, int statusBarColor) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        // MATCH_PARENT width and the status bar's height make the view cover just the bar area.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(statusBarColor);
        statusBarView.setId(R.id.status_bar_util_pseudo_status_bar_view);
        return statusBarView;
    }


}
