/*
 * Keeps one title TextView as a final public field, stored after ViewDataBinding's setup.
 * Subclasses supply the view and their count of observable fields.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class SingleTextBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView titleTv;

    protected SingleTextBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView titleTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleTv = titleTv;
    }
}
