/*
 * Single callback reporting a RecyclerView's horizontal and vertical scroll amounts.
 */
package com.lanvaza.thoughts.listener2;

import android.support.v7.widget.RecyclerView;

public interface ScrollListener {
    void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
