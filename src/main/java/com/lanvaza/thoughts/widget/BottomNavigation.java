/*
 * Bottom navigation bar built on BottomBar that overrides onLongClick to return false without
 * calling the parent, so BottomBar's long-click handling never runs.
 */
package com.lanvaza.thoughts.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.roughike.bottombar.BottomBar;

// 屏蔽底部导航栏的长按事件
public class BottomNavigation extends BottomBar{

    public BottomNavigation(Context context) {
        super(context);
    }

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigation(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false also reports the long press as unconsumed to the View framework.
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
