/*
 * Stand-in for the RecyclerView FlexibleDivider library (com.yqritc:recyclerview-flexibledivider),
 * which no registry serves. It keeps the shrunk names the callers use and draws a plain horizontal
 * divider under each item: colour, height, left/right margins, last-divider and visibility options.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * VisibilityProvider: whether the divider under the item at position is hidden.
     */
    public interface f {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    protected final Paint paint = new Paint();
    protected int size;
    protected int marginLeft;
    protected int marginRight;
    protected boolean showLastDivider;
    protected f visibilityProvider;

    private boolean isHidden(int position, RecyclerView parent) {
        if (position < 0) {
            return true;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Only the final adapter position counts as last here; the library treats every item in a
        // GridLayoutManager's last row as last.
        if (!showLastDivider && adapter != null && position == adapter.getItemCount() - 1) {
            return true;
        }
        return visibilityProvider != null && visibilityProvider.shouldHideDivider(position, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, isHidden(position, parent) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isHidden(parent.getChildAdapterPosition(child), parent)) {
                continue;
            }
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(parent.getPaddingLeft() + marginLeft, top,
                    parent.getWidth() - parent.getPaddingRight() - marginRight, top + size, paint);
        }
    }
}
