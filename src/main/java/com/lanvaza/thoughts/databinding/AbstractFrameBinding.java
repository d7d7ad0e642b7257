/*
 * Holds a layout's single FrameLayout as a public final field. A subclass finds that view in the
 * inflated tree and passes it in, together with the root and its count of observable slots.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

public abstract class AbstractFrameBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootFrame;

    protected AbstractFrameBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , FrameLayout rootFrame
    ) {
        super(bindingComponent, root, localFieldCount);

        this.rootFrame = rootFrame;
    }

}
