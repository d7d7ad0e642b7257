/*
 * Defines the binding for the workspace title row, which holds two filter labels and a
 * WorkspaceListViewModel. The static inflate methods inflate the item_workspace_title layout
 * through DataBindingUtil and cast the result. setViewModel is left to the subclass, which stores
 * the model and schedules a rebind.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.workspace.index.WorkspaceListViewModel;

public abstract class WorkspaceTitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView allDocumentsTv;
    @NonNull
    public final TextView involveTv;

    /**
     * Set only through setViewModel and may be null. The subclass reads it when rebinding and when
     * a label is clicked.
     */
    protected WorkspaceListViewModel mViewModel;

    protected WorkspaceTitleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        TextView allDocumentsTv, TextView involveTv) {
        super(bindingComponent, root, localFieldCount);
        this.allDocumentsTv = allDocumentsTv;
        this.involveTv = involveTv;
    }
    public abstract void setViewModel(@Nullable WorkspaceListViewModel viewModel);

    @NonNull
    public static WorkspaceTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WorkspaceTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (WorkspaceTitleBinding)DataBindingUtil.inflate(inflater, R.layout.item_workspace_title, root, attachToRoot, bindingComponent);
    }
}
