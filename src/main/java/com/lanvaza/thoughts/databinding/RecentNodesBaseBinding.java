/*
 * Holds the views of the recent nodes layout (frame container, recycler view and swipe refresh
 * layout) as final fields set once by the protected constructor, plus the RecentNodesViewModel
 * slot. Subclasses implement setViewModel to store the model, mark it dirty and request a rebind.
 */
package com.lanvaza.thoughts.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvaza.thoughts.recent.viewmodel.RecentNodesViewModel;

public abstract class RecentNodesBaseBinding extends android.databinding.ViewDataBinding  {

    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    // variables
    protected RecentNodesViewModel viewModel;

    protected RecentNodesBaseBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.FrameLayout container
        , android.support.v7.widget.RecyclerView recyclerView
        , android.support.v4.widget.SwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
    /**
     * Null is accepted. RecentNodesBinding then treats loading and refreshing as false and passes
     * a null list to the grid.
     */
    public abstract void setViewModel(@Nullable RecentNodesViewModel viewModel);

}
