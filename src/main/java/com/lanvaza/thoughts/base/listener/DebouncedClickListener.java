/*
 * Click listener base that runs onSafeClick for the first click and re-enables clicks from a
 * Runnable posted to the clicked view's message queue.
 */
package com.lanvaza.thoughts.base.listener;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final Runnable resetTask = () -> enable();
    /**
     * The flag and the reset task are static, so a click on any view with a debounced listener
     * also blocks every other debounced listener until the reset runs.
     */
    private static boolean enabled = true;

    private static void enable() {
        enabled = true;
    }

    @Override
    public void onClick(View view) {
        // further clicks are ignored until the posted reset runs
        if (enabled) {
            enabled = false;
            view.post(resetTask);
            onSafeClick(view);
        }
    }

    public abstract void onSafeClick(View v);
}
