/*
 * Reports whether the last visible position plus an offset exceeds the item count. For example,
 * with 20 items and offset 3, position 17 gives 20, which is not greater, so false; position 18
 * gives true. Other layout managers count as position 0.
 */
package com.lanvaza.thoughts.util2

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * @param loadMoreOffset 允许先设置一个位移
 */
fun RecyclerView.LayoutManager.isNearEnd(loadMoreOffset: Int): Boolean {
    val lastVisibleItem: Int = when(this) {
        is GridLayoutManager -> this.findLastVisibleItemPosition()
        is LinearLayoutManager -> this.findLastVisibleItemPosition()
        else -> 0
    }
    val totalItemCount = this.itemCount
    return (lastVisibleItem + loadMoreOffset) > totalItemCount
}
