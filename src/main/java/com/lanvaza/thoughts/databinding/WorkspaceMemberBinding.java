/*
 * Base binding for the workspace member screen. It exposes an empty-state text view, a recycler
 * view, a swipe refresh layout and a toolbar, and holds a nullable WorkspaceMemberViewModel in the
 * protected mViewModel field. The subclass implements setViewModel, reads the model's observables
 * and updates these views, so this class only carries the views and that shared model reference.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.thoughts.workspace.member.WorkspaceMemberViewModel;

public abstract class WorkspaceMemberBinding extends ViewDataBinding {

    @Nullable
    protected WorkspaceMemberViewModel mViewModel;

    @NonNull
    public final TextView emptyTv;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final Toolbar toolbar;

    protected WorkspaceMemberBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView emptyTv
        , RecyclerView recyclerView
        , SwipeRefreshLayout refreshLayout
        , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emptyTv = emptyTv;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable WorkspaceMemberViewModel viewModel);
}
