/*
 * Base for bindings that expose no views as fields; it only forwards the binding component, root
 * view and observed field count to ViewDataBinding.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class AbstractEmptyBinding extends ViewDataBinding {
    protected AbstractEmptyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
