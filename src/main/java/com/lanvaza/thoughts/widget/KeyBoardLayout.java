/*
 * FrameLayout that passes every measure pass to a SoftKeyboardHelper. Each constructor sets the
 * helper up with the context, and setOnSoftKeyboardListener hands it the listener. The helper sees
 * the measure specs before the FrameLayout measures itself.
 */
package com.lanvaza.thoughts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lanvaza.thoughts.base.listener.LoadingListener;
import com.lanvaza.thoughts.util.SoftKeyboardHelper;

/**
 * 监听软键盘弹起的布局
 *
 */
public class KeyBoardLayout extends FrameLayout {

    /**
     * Created during field initialization, which runs before each constructor body, so initHelper
     * always has an instance to set up.
     */
    private SoftKeyboardHelper keyBoardHelper = new SoftKeyboardHelper();

    public KeyBoardLayout(Context context) {
        super(context);
        initHelper(context);
    }

    public KeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(context);
    }

    public KeyBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(context);
    }

    private void initHelper(Context context) {
        keyBoardHelper.init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper gets the specs before super.onMeasure, so it sees each size change on every
        // measure pass.
        keyBoardHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only forwards the LoadingListener to the helper.
     */
    public void setOnSoftKeyboardListener(LoadingListener listener) {
        keyBoardHelper.setKeyboardListener(listener);
    }


}
