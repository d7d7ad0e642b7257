/*
 * Declares the abstract binding that exposes a member RecyclerView and a SwipeRefreshLayout as
 * final public fields, along with a protected MemberListViewModel slot. MemberRefreshBindingImpl
 * fills both views from the mapped tree and implements setViewModel.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.member.list.MemberListViewModel;

public abstract class MemberRefreshBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView memberList;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Holds null until a subclass assigns it.
     */
    protected MemberListViewModel viewModel;

    /**
     * The list argument comes before the refresh layout; the subclass depends on this order.
     */
    protected MemberRefreshBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                   RecyclerView memberList, SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.memberList = memberList;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setViewModel(@Nullable MemberListViewModel viewModel);
}
