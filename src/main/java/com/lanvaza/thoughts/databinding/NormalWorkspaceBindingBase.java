/*
 * Declares the workspace row's public views and the two protected variables, presenter and
 * workspace, that the concrete subclass's setters fill and its rebinding pass reads. The static
 * inflate methods build the row from the item_normal_workspace layout through DataBindingUtil,
 * which returns the binding class registered for that layout.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.workspace.index.WorkspaceListView;

public abstract class NormalWorkspaceBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView typeIv;
    @NonNull
    public final ImageView dotIv;
    @NonNull
    public final TableLayout tableLayout;
    @NonNull
    public final TextView titleTv;
    /**
     * These fields are meant to change through setPresenter and setWorkspace, which also set dirty
     * bits. Writing them directly sets no bit, so the views would not update.
     */
    protected WorkspaceListView presenter;
    protected Workspace workspace;

    protected NormalWorkspaceBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView typeIv
        , ImageView dotIv
        , TableLayout tableLayout
        , TextView titleTv
        ) {
        super(bindingComponent, root, localFieldCount);
        this.typeIv = typeIv;
        this.dotIv = dotIv;
        this.tableLayout = tableLayout;
        this.titleTv = titleTv;
    }
    public abstract void setWorkspace(@Nullable Workspace workspace);
    public abstract void setPresenter(@Nullable WorkspaceListView presenter);
    @NonNull
    public static NormalWorkspaceBindingBase inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null if none was ever set.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NormalWorkspaceBindingBase inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only if the binding registered for this layout extends this class. With
        // attachToRoot true and a non-null root, the inflated row is added to root.
        return (NormalWorkspaceBindingBase)android.databinding.DataBindingUtil.inflate(inflater, com.lanvaza.thoughts.R.layout.item_normal_workspace, root, attachToRoot, bindingComponent);
    }

}
