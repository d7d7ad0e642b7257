/*
 * Abstract binding for the member search layout. It exposes seven views (the search row, its input
 * and cancel controls, a title and two RecyclerViews) and holds the NodeCollaboratorViewModel
 * variable. MemberSearchBindingImpl fills these fields from its mapped bindings array and drives
 * the visibility and list contents from the view model.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.collaborator.viewmodel.NodeCollaboratorViewModel;

public abstract class MemberSearchBinding extends ViewDataBinding {
    // variables
    protected NodeCollaboratorViewModel viewModel;
    // views
    @NonNull
    public final android.widget.ImageView cancelIcon;
    @NonNull
    public final android.widget.TextView cancelText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.support.v7.widget.RecyclerView memberList;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText searchInput;
    @NonNull
    public final android.widget.RelativeLayout searchLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView teamList;

    /**
     * Only the title and the two lists receive bound values from MemberSearchBindingImpl; the
     * search row, input and cancel views are exposed as plain references.
     */
    protected MemberSearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView cancelIcon
            , android.widget.TextView cancelText
            , android.widget.TextView titleText
            , android.support.v7.widget.RecyclerView memberList
            , android.support.v7.widget.AppCompatEditText searchInput
            , android.widget.RelativeLayout searchLayout
            , android.support.v7.widget.RecyclerView teamList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelIcon = cancelIcon;
        this.cancelText = cancelText;
        this.titleText = titleText;
        this.memberList = memberList;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.teamList = teamList;
    }

    /**
     * With null, the implementation hides the member list and title, shows the team list, and
     * hands null lists to both adapters.
     */
    public abstract void setViewModel(@Nullable NodeCollaboratorViewModel ViewModel);
}
