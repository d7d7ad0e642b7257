/*
 * Base that holds a title TextView and a FrameLayout root as public fields, with no variables or
 * setters.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class FrameTextBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final FrameLayout root;

    protected FrameTextBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView titleTv
        , FrameLayout root0
        ) {
        // The root view is passed to ViewDataBinding, while root0, a separate argument, becomes
        // the public root field.
        super(bindingComponent, root, localFieldCount);
        this.titleTv = titleTv;
        this.root = root0;
    }
}
