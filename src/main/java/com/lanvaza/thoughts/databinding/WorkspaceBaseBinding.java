/*
 * Declares the workspace screen's views as public final fields set once by the constructor. These
 * are two recycler views, the app bar, the coordinator, a swipe-refresh layout, three image views
 * and three text views. A protected WorkspaceViewModel field is read by WorkspaceBinding in
 * executeBindings; when it is null, that class passes null lists to every view and treats loading
 * as false.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.thoughts.workspace.WorkspaceViewModel;

public abstract class WorkspaceBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RecyclerView workspaceRecyclerView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ImageView createWorkspaceImage;
    @NonNull
    public final ImageView createWorkspacePlaceHolder;
    @NonNull
    public final TextView createWorkspaceText;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView membersRecyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView titleText;
    // variables
    protected WorkspaceViewModel viewModel;

    /**
     * Arguments are positional and several share a type. WorkspaceBinding passes array slots in
     * exactly this order, for example slot 4 first as workspaceRecyclerView and slot 1 as
     * refreshLayout. Reordering these parameters needs the matching change there.
     */
    protected WorkspaceBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView workspaceRecyclerView
        , AppBarLayout appBar
        , ImageView avatarImage
        , CoordinatorLayout coordinatorLayout
        , ImageView createWorkspaceImage
        , ImageView createWorkspacePlaceHolder
        , TextView createWorkspaceText
        , TextView emptyText
        , RecyclerView membersRecyclerView
        , SwipeRefreshLayout refreshLayout
        , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.workspaceRecyclerView = workspaceRecyclerView;
        this.appBar = appBar;
        this.avatarImage = avatarImage;
        this.coordinatorLayout = coordinatorLayout;
        this.createWorkspaceImage = createWorkspaceImage;
        this.createWorkspacePlaceHolder = createWorkspacePlaceHolder;
        this.createWorkspaceText = createWorkspaceText;
        this.emptyText = emptyText;
        this.membersRecyclerView = membersRecyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
    }
}
