/*
 * Callbacks for tag add and remove, reset, finish and dismiss, and RecyclerView item moves and
 * swipes with their positions.
 */
package com.lanvaza.thoughts.listener2;

import android.support.v7.widget.RecyclerView;

public interface RecyclerEventListener {
    void onTagAdded(String tag);
    void onTagRemoved(String tag);
    void onReset();
    void onFinished();
    void onDismissed();
    void onItemMoved(RecyclerView recyclerView, int from, int to);
    void onItemSwiped(RecyclerView recyclerView, int position, int direction);
}
