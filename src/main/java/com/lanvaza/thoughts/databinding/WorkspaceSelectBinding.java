/*
 * Declares the abstract binding for a workspace selection row: three public final views for
 * description, logo and name, plus a protected field that holds the bound Workspace. setWorkspace
 * is abstract; WorkspaceSelectBindingImpl stores the model and schedules the views to be refreshed
 * from it.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.thoughts.model.Workspace;

public abstract class WorkspaceSelectBinding extends ViewDataBinding {
    /**
     * Holds the last value given to setWorkspace and is null before the first call; the subclass
     * reads it when it rebinds.
     */
    protected Workspace workspace;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView nameText;

    protected WorkspaceSelectBinding(DataBindingComponent _bindingComponent, View _root,
                                     int _localFieldCount, TextView descriptionText, ImageView logoImage,
                                     TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.logoImage = logoImage;
        this.nameText = nameText;
    }
    /**
     * Accepts null; in WorkspaceSelectBindingImpl a null model leaves both texts empty and passes
     * null to the logo loader.
     */
    public abstract void setWorkspace(@Nullable Workspace workspace);

}
