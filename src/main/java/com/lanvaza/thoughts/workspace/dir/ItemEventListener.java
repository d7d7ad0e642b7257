/*
 * Callbacks that a list row sends to its owner for clicks, long clicks, drags and expand taps,
 * each carrying the row's adapter position.
 */
package com.lanvaza.thoughts.workspace.dir;

import android.view.View;

public interface ItemEventListener {
    void onItemClick(View view, int position);

    boolean onItemLongClick(View view, int position);

    void onItemDrag(View view, int position);

    void onExpandClick(View view, int position);
}
