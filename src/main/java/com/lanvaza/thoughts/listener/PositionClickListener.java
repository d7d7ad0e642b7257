/*
 * Turns a click into a callback that also receives a position fixed at construction: each click
 * calls onPositionClick with that position and the clicked view.
 */
package com.lanvaza.thoughts.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final OnPositionClickListener callback;
    final int position;

    public PositionClickListener(OnPositionClickListener callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onPositionClick(position, v);
    }

    public interface OnPositionClickListener {
        void onPositionClick(int position, View view);
    }
}
