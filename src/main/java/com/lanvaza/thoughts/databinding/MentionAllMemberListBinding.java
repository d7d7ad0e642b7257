/*
 * Declares the abstract binding that exposes a member RecyclerView and a RecyclerViewHeader as
 * final public fields, along with a protected MentionAllMemberListViewModel slot.
 * MentionAllMemberListBindingImpl finds the header by id, takes the list from its tag and
 * implements setViewModel.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.lanvaza.thoughts.comment.member.MentionAllMemberListViewModel;

public abstract class MentionAllMemberListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView memberList;

    @NonNull
    public final RecyclerViewHeader recyclerViewHeader;

    /**
     * Holds null until a subclass assigns it.
     */
    protected MentionAllMemberListViewModel viewModel;

    /**
     * The list argument comes before the header; the subclass passes them in this order.
     */
    protected MentionAllMemberListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                          RecyclerView memberList, RecyclerViewHeader recyclerViewHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.memberList = memberList;
        this.recyclerViewHeader = recyclerViewHeader;
    }

    public abstract void setViewModel(@Nullable MentionAllMemberListViewModel viewModel);
}
