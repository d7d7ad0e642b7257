/*
 * Abstract binding for the collaborator list layout. It holds final references to the title,
 * member list, refresh layout and toolbar, plus the view model variable that a subclass stores and
 * binds through setViewModel.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.collaborator.viewmodel.NodeCollaboratorViewModel;

public abstract class CollaboratorListBinding extends ViewDataBinding {
    // variables
    protected NodeCollaboratorViewModel viewModel;
    // views
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.support.v7.widget.RecyclerView memberList;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    /**
     * localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
     * subclass may register. The four views arrive already resolved from the layout.
     */
    protected CollaboratorListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.TextView titleText
            , android.support.v7.widget.RecyclerView memberList
            , android.support.v4.widget.SwipeRefreshLayout refreshLayout
            , android.support.v7.widget.Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.memberList = memberList;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable NodeCollaboratorViewModel ViewModel);
}
