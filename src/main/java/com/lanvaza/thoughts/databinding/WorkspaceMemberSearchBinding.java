/*
 * Exposes the search hint text and the result RecyclerView of the workspace member search layout,
 * along with a slot for its WorkspaceMemberSearchViewModel. The subclass stores the model in
 * setViewModel and reads its observable fields when binding.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.workspace.member.add.WorkspaceMemberSearchViewModel;

public abstract class WorkspaceMemberSearchBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView searchHint;
    @NonNull
    public final android.support.v7.widget.RecyclerView resultList;
    /**
     * May be null, since setViewModel accepts null.
     */
    protected WorkspaceMemberSearchViewModel viewModel;

    protected WorkspaceMemberSearchBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView searchHint
        , android.support.v7.widget.RecyclerView resultList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.searchHint = searchHint;
        this.resultList = resultList;
    }
    public abstract void setViewModel(@Nullable WorkspaceMemberSearchViewModel viewModel);
}
