/*
 * Holds typed references to a screen with a toolbar and its title text, a divider view, a list and
 * a floating create button. No variables are bound, so the fields are fixed at construction and a
 * subclass only has to pass the views it found.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractToolbarRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final FloatingActionButton createFab;

    /**
     * Typed as a plain View, so only View methods are available on it.
     */
    @NonNull
    public final View lineView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTv;

    protected AbstractToolbarRecyclerBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , FloatingActionButton createFab
            , View lineView
            , RecyclerView recyclerView
            , Toolbar toolbar
            , TextView toolbarTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.createFab = createFab;
        this.lineView = lineView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.toolbarTv = toolbarTv;
    }
}
