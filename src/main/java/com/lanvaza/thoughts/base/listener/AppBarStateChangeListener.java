/*
 * Base for AppBarLayout offset listeners that adds only a three-value state enum and leaves
 * onOffsetChanged for subclasses to implement.
 */
package com.lanvaza.thoughts.base.listener;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout receive scroll offset changing
 */

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
