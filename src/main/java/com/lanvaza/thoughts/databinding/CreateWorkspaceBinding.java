/*
 * Abstract binding for the create-workspace item. It exposes the icon and label and holds two
 * variables, a handler and a view model, which CreateWorkspaceBindingImpl stores and then reads
 * when the label is clicked.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.workspace.index.WorkspaceListView;
import com.lanvaza.thoughts.workspace.index.WorkspaceListViewModel;

public abstract class CreateWorkspaceBinding extends ViewDataBinding {
    // variables
    protected WorkspaceListView handler;
    protected WorkspaceListViewModel viewModel;
    // views
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView label;

    /**
     * The views come from the subclass's mapped bindings array: the icon is found by id and the
     * label by its layout tag.
     */
    protected CreateWorkspaceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView icon
            , android.widget.TextView label
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.label = label;
    }
    public abstract void setHandler(@Nullable WorkspaceListView Handler);
    public abstract void setViewModel(@Nullable WorkspaceListViewModel ViewModel);
}
