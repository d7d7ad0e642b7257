/*
 * Builds a drag shadow for a view, scaled by separate horizontal and vertical factors that default
 * to 1 and must be set before the drag starts. The size reported to the framework and the drawing
 * both use the same factors. The touch point sits at the shadow's centre.
 */
package com.lanvaza.thoughts.workspace.dir;

import android.graphics.Canvas;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lanvaza.thoughts.R;

public class DirDragShadowBuilder extends View.DragShadowBuilder {

    private Point shadowSize;
    private float scaleX = 1;
    private float scaleY = 1;

    public DirDragShadowBuilder(View v) {
        super(v);
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        // Example: a 300x80 view with scaleX 0.5 and scaleY 1 gives a 150x80 shadow touched at
        // (75, 40). The int cast drops any fraction.
        int width = (int) (getView().getWidth() * scaleX);
        int height = (int) (getView().getHeight() * scaleY);
        outShadowSize.set(width, height);
        shadowSize = outShadowSize;
        outShadowTouchPoint.set(width / 2, height / 2);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        // Scaling the canvas first makes the view's full-size drawing fit the scaled bounds
        // reported in onProvideShadowMetrics.
        canvas.scale(scaleX, scaleY);
        canvas.drawColor(ContextCompat.getColor(getView().getContext(), R.color.tb_color_grey_97));
        getView().draw(canvas);
    }
}
