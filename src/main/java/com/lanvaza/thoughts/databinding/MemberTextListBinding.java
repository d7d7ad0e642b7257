/*
 * Declares the abstract binding that exposes a title TextView and a member RecyclerView as final
 * public fields, along with a protected MemberListViewModel slot. MemberTextListBindingImpl
 * supplies the views and implements setViewModel.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.thoughts.member.list.MemberListViewModel;

public abstract class MemberTextListBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView memberList;

    /**
     * Holds null until a subclass assigns it.
     */
    protected MemberListViewModel viewModel;

    /**
     * The text view argument comes before the list; the subclass passes them in this order.
     */
    protected MemberTextListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                    TextView titleText, RecyclerView memberList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.memberList = memberList;
    }

    public abstract void setViewModel(@Nullable MemberListViewModel viewModel);
}
