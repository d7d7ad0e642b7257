/*
 * Base for bindings driven by a ListViewModel that expose no view fields.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.lanvaza.thoughts.base.ListViewModel;

public abstract class AbstractViewModelBinding extends ViewDataBinding {
    /**
     * Stays null until a subclass or caller assigns it, so subclasses reading it must handle null.
     */
    protected ListViewModel viewModel;

    protected AbstractViewModelBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
