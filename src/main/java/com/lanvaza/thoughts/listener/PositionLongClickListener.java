/*
 * Turns a long click into a callback that also receives a position fixed at construction, passing
 * that position and the view to onPositionLongClick.
 */
package com.lanvaza.thoughts.listener;

import android.view.View;

public final class PositionLongClickListener implements View.OnLongClickListener {
    final OnPositionLongClickListener callback;
    final int position;

    public PositionLongClickListener(OnPositionLongClickListener callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The callback's result goes back to Android as whether the long click was consumed.
        return callback.onPositionLongClick(position, v);
    }

    public interface OnPositionLongClickListener {
        boolean onPositionLongClick(int position, View view);
    }
}
