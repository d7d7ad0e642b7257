/*
 * Base for bindings that expose no views or variables of their own; it only forwards its arguments
 * to ViewDataBinding.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class BaseLayoutBinding extends ViewDataBinding {

    protected BaseLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
