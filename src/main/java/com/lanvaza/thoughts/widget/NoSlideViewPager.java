/*
 * ViewPager that pages by swipe only after setSlide(true): both touch callbacks forward events to
 * ViewPager only while slideEnabled is true.
 */
package com.lanvaza.thoughts.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 默认不能滑动，可通过 setSlide 开启
 *
 */
public class NoSlideViewPager extends ViewPager {

    /**
     * A Java boolean field defaults to false, which is what keeps swiping off from construction.
     */
    private boolean slideEnabled;

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (slideEnabled) {
            return super.onTouchEvent(event);
        }
        // Returning false leaves the touch unconsumed, so the view hierarchy hands it back to the
        // parent.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (slideEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        // Not intercepting lets child pages receive the touches instead of the pager.
        return false;
    }

    public void setSlide(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }
}
