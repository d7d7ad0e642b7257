/*
 * Keeps a reference to a single divider view; no variables are declared, and a subclass must
 * supply the view through the protected constructor.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class SeparatorBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View divider;

    protected SeparatorBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.view.View divider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
    }
}
