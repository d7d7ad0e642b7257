/*
 * Declares the recommendation screen's empty-state text and recycler view, plus a protected
 * WorkspaceMemberRecommendViewModel that the subclass reads in executeBindings. The setter is
 * abstract; MemberRecommendBinding stores the model, marks it dirty and requests a rebind.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.thoughts.workspace.member.add.WorkspaceMemberRecommendViewModel;

public abstract class MemberRecommendBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView recommendRecyclerView;
    // variables
    protected WorkspaceMemberRecommendViewModel viewModel;

    protected MemberRecommendBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView emptyText
        , RecyclerView recommendRecyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emptyText = emptyText;
        this.recommendRecyclerView = recommendRecyclerView;
    }

    /**
     * A null model is allowed; the subclass then passes null lists to the adapter updater and
     * hides the empty text.
     */
    public abstract void setViewModel(@Nullable WorkspaceMemberRecommendViewModel viewModel);
}
