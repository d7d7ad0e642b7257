/*
 * Zooms and pans the image by scaling and translating the view itself, with the zoom kept in the
 * `scale` field between 1 and 4. A pinch multiplies `scale`, a drag moves the view only when it is
 * zoomed in, and a double tap either zooms to 2x or resets. Touches are fed to both detectors in
 * coordinates that are not affected by the view's own transform.
 */
package com.lanvaza.thoughts.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view that zooms with two fingers, pans when zoomed, and toggles zoom on a double tap.
 * The view itself is scaled and moved, about its centre.
 */
public class PinchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The pinch factor is relative to the last event, so each event multiplies the
                // current zoom.
                zoomBy(detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The scroll distance is the previous position minus the current one, so
                // subtracting it makes the view follow the finger.
                if (scale > 1f) {
                    setTranslationX(getTranslationX() - distanceX);
                    setTranslationY(getTranslationY() - distanceY);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    reset();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE);
                }
                return true;
            }
        });
    }

    /**
     * The product is clamped to 1 to 4. For example, a scale of 3 times a factor of 2 gives 6,
     * which becomes 4. Reaching 1 also clears the translation so the image returns to the centre.
     */
    private void zoomBy(float factor) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        setScaleX(scale);
        setScaleY(scale);
        if (scale == 1f) {
            setTranslationX(0f);
            setTranslationY(0f);
        }
    }

    /**
     * Back to the unzoomed image.
     */
    public void reset() {
        scale = 1f;
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A copy of the event is mapped through the view's matrix, so distances are measured as on
        // screen and not in the scaled frame, where they would shrink as the zoom grows. The
        // original event is left alone, and the copy is recycled after use.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(getMatrix());
        scaleDetector.onTouchEvent(parentEvent);
        gestureDetector.onTouchEvent(parentEvent);
        parentEvent.recycle();
        // Consuming every event keeps the rest of each gesture coming to this view.
        return true;
    }
}
