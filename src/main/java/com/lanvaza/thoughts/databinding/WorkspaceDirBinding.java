/*
 * Base binding for the workspace directory screen. It exposes a floating action button, a swipe
 * refresh layout, an empty-state text view, a toolbar and a recycler view, and holds a nullable
 * WorkspaceDirViewModel. setViewModel is left to the subclass, which reads the model's observables
 * and pushes them into these views. The protected mViewModel field is the state this class shares
 * with that subclass.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.thoughts.workspace.dir.WorkspaceDirViewModel;

public abstract class WorkspaceDirBinding extends ViewDataBinding {

    @Nullable
    protected WorkspaceDirViewModel mViewModel;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView emptyTv;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    protected WorkspaceDirBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FloatingActionButton fab
        , SwipeRefreshLayout refreshLayout
        , TextView emptyTv
        , Toolbar toolbar
        , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.fab = fab;
        this.refreshLayout = refreshLayout;
        this.emptyTv = emptyTv;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }
    public abstract void setViewModel(@Nullable WorkspaceDirViewModel viewModel);
}
