/*
 * Callback for a list row click, passing the row's view, its adapter position and the model bound
 * to it.
 */
package com.lanvaza.thoughts.base.listener;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View view, int position, T model);
}
