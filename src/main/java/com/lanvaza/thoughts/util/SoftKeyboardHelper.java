/*
 * Detects the soft keyboard by comparing the measured view height with the display height captured
 * by init. A host view forwards its onMeasure specs here. Each change between shown and hidden
 * calls the listener once: onProgress with the keyboard height when shown, and onRetry when
 * hidden. init must run before onMeasure, or both heights stay 0.
 */
package com.lanvaza.thoughts.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import com.lanvaza.thoughts.base.listener.LoadingListener;
import com.lanvaza.thoughts.util2.ViewUtil;

/**
 * 软键盘适配帮助类
 */
public final class SoftKeyboardHelper {
    private int statusBarHeight;
    private int screenHeight;
    /**
     * Remembers the last reported state, so repeated measures in the same state send no callback.
     */
    private boolean keyboardVisible = false;

    private LoadingListener keyboardListener;

    public void init(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Rect outRect = new Rect();
        android.view.Display display = manager.getDefaultDisplay();
        display.getRectSize(outRect);
        statusBarHeight = outRect.top;
        screenHeight = outRect.height();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Whatever the view lost below the display height is taken as the keyboard. For example, a
        // display height of 2000, statusBarHeight 0 and a measured height of 1200 give 800.
        int keyboardHeight = screenHeight - statusBarHeight - heightSize;

        // Gaps of 128 dp or less count as no keyboard, which keeps smaller height changes from
        // firing callbacks.
        if (keyboardHeight > ViewUtil.dpToPx(128)) {
            //键盘出现
            if (!keyboardVisible) {
                keyboardVisible = true;
                if (keyboardListener != null) {
                    keyboardListener.onProgress(keyboardHeight);
                }
            }
        } else {
            //键盘隐藏
            if (keyboardVisible) {
                keyboardVisible = false;
                if (keyboardListener != null) {
                    keyboardListener.onRetry();
                }
            }
        }
    }

    /**
     * 设置软键盘监听。
     * 之后会回调软键盘出现和隐藏事件
     */
    public void setKeyboardListener(LoadingListener listener) {
        keyboardListener = listener;
    }
}
