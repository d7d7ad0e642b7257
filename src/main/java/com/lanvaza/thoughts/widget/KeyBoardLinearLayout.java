/*
 * LinearLayout that sends each measure pass to a SoftKeyboardHelper. Every constructor initializes
 * the helper with the context, and setOnSoftKeyboardListener gives it the listener. The measure
 * specs reach the helper before the LinearLayout measures itself.
 */
package com.lanvaza.thoughts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanvaza.thoughts.base.listener.LoadingListener;
import com.lanvaza.thoughts.util.SoftKeyboardHelper;

/**
 * 监听软键盘弹起的布局
 *
 */
public class KeyBoardLinearLayout extends LinearLayout {

    /**
     * Field initializers run before any constructor body, so the helper exists by the time
     * initHelper is called.
     */
    private SoftKeyboardHelper keyBoardHelper = new SoftKeyboardHelper();

    public KeyBoardLinearLayout(Context context) {
        super(context);
        initHelper(context);
    }

    public KeyBoardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(context);
    }

    public KeyBoardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(context);
    }

    private void initHelper(Context context) {
        keyBoardHelper.init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Called ahead of super.onMeasure, so the helper sees each new size as it is measured.
        keyBoardHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Passes the LoadingListener straight to the helper.
     */
    public void setOnSoftKeyboardListener(LoadingListener listener) {
        keyBoardHelper.setKeyboardListener(listener);
    }


}
