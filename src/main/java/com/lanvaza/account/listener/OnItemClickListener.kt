/*
 * Callback for a click on a RecyclerView row, passing the row's view holder, its position and its
 * bound item.
 */
package com.lanvaza.account.listener

import android.support.v7.widget.RecyclerView

interface OnItemClickListener<T> {
    fun onItemClick(holder: RecyclerView.ViewHolder, position: Int, item: T)
}
