/*
 * Declares the views and the two variables, a Workspace and a WorkspaceListView callback, of the
 * starred-workspace item. The static inflate methods inflate R.layout.item_star_workspace through
 * DataBindingUtil and cast the result to this class, so the binding made for that layout has to
 * extend it. Subclasses implement both setters, which fill the protected fields that are read
 * while binding and when the row is clicked.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Workspace;
import com.lanvaza.thoughts.workspace.index.WorkspaceListView;

public abstract class StarWorkspaceBaseBinding extends ViewDataBinding {

    /**
     * Written only by the subclass setters. Either field may be null, and the click handlers check
     * for that.
     */
    protected WorkspaceListView callback;
    protected Workspace workspace;
    @NonNull
    public final ImageView logoIv;
    @NonNull
    public final ImageView starIv;
    @NonNull
    public final TextView nameTv;
    
    protected StarWorkspaceBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView logoIv
        , android.widget.ImageView starIv
        , android.widget.TextView nameTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.logoIv = logoIv;
        this.starIv = starIv;
        this.nameTv = nameTv;
    }
    public abstract void setWorkspace(@Nullable com.lanvaza.thoughts.model.Workspace workspace);
    public abstract void setCallback(@Nullable com.lanvaza.thoughts.workspace.index.WorkspaceListView callback);

    @NonNull
    public static StarWorkspaceBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. Otherwise it behaves the same as the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StarWorkspaceBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if the binding made for item_star_workspace is not a
        // StarWorkspaceBaseBinding.
        return (StarWorkspaceBaseBinding)DataBindingUtil.inflate(inflater, R.layout.item_star_workspace, root, attachToRoot, bindingComponent);
    }
}
