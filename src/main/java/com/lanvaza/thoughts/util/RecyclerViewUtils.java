/*
 * Tells whether a RecyclerView has scrolled to its last item. It asks the layout manager for the
 * last visible position and compares that with the adapter's count, accepting only idle or
 * settling scroll states.
 */
package com.lanvaza.thoughts.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView帮助类。
 */
public final class RecyclerViewUtils {

    /**
     * 判断列表是否滚动到底部。
     */
    public static boolean isAtBottom(RecyclerView recyclerView, int scrollState) {
        if (recyclerView.getAdapter() == null) {
            return false;
        }

        int last = findLastVisiblePosition(recyclerView.getLayoutManager());
        int count = recyclerView.getAdapter().getItemCount();

        // last > 0 means a list whose last visible position is 0 never counts as at the bottom.
        // With 10 items, last = 9 while idle returns true, and last = 8 returns false.
        return (last > 0) && (last >= count - 1) && (scrollState == RecyclerView.SCROLL_STATE_IDLE || scrollState == RecyclerView.SCROLL_STATE_SETTLING);
    }

    private static int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        int lastVisiblePosition = 0;

        // GridLayoutManager extends LinearLayoutManager, so this branch covers grids too. Any
        // other layout manager leaves 0, which makes isAtBottom false.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
            int[] position = new int[staggered.getSpanCount()];
            staggered.findLastVisibleItemPositions(position);
            // A staggered grid reports one last position per span. The largest of them is used,
            // e.g. spans at 17 and 19 give 19.
            lastVisiblePosition = maxValue(position);
        }

        return lastVisiblePosition;
    }

    private static int maxValue(int[] value) {
        int max = value[0];

        for (int v : value) {
            if (v > max) {
                max = v;
            }
        }
        return max;
    }

}
