/*
 * Base for bindings that expose a single view, kept in rootView, and no other widgets.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class AbstractSimpleBinding extends ViewDataBinding {
    @NonNull
    public final View rootView;

    /**
     * rootView is whatever view the subclass supplies, held apart from the root argument given to
     * the superclass.
     */
    protected AbstractSimpleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View rootView) {
        super(bindingComponent, root, localFieldCount);
        this.rootView = rootView;
    }
}
