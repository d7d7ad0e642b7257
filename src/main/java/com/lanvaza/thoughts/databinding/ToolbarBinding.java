/*
 * Base binding for a toolbar layout. It holds a toolbar and a plain content view as public final
 * fields, set once in the constructor, and declares no variables, setters or bind helpers.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class ToolbarBinding extends ViewDataBinding {

    @NonNull
    public final View contentView;

    @NonNull
    public final Toolbar toolbar;

    protected ToolbarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View contentView
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentView = contentView;
        this.toolbar = toolbar;
    }
}
