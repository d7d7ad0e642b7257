/*
 * Declares the abstract binding for a workspace info panel, exposing the root ConstraintLayout, a
 * logo image and name and description texts as public final fields. The constructor forwards the
 * base arguments and stores each view unchanged for WorkspaceInfoBindingImpl to supply.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class WorkspaceInfoBinding extends ViewDataBinding {
    /**
     * In WorkspaceInfoBindingImpl this comes from slot 3, mapped from workspace_description_tv,
     * even though it is the first view parameter.
     */
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView nameText;

    /**
     * The parameter order (description, root, logo, name) sets the order of a subclass's casts, so
     * the two must change together.
     */
    protected WorkspaceInfoBinding(DataBindingComponent _bindingComponent, View _root,
                                   int _localFieldCount, TextView descriptionText, ConstraintLayout rootLayout,
                                   ImageView logoImage, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.rootLayout = rootLayout;
        this.logoImage = logoImage;
        this.nameText = nameText;
    }

}
