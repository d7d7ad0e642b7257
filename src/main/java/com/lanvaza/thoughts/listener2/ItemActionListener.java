/*
 * Callbacks a list row raises: clear all, click an item, delete an item.
 */
package com.lanvaza.thoughts.listener2;

import android.view.View;

public interface ItemActionListener<T> {
    void onClear();
    void onItemClick(View view, int position, T item);
    void onItemDelete(View view, int position, T item);
}
