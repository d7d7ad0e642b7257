/*
 * Declares the abstract binding for a workspace card, exposing the root ConstraintLayout, the
 * CardView inside it, a logo image and a name text as public final fields. The constructor
 * forwards the base arguments and stores each view unchanged.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class WorkspaceCardBinding extends ViewDataBinding {
    /**
     * In WorkspaceCardBindingImpl this is a child found by id, not the root; the root is
     * rootLayout.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView nameText;

    /**
     * The CardView parameter comes before the root layout, so a subclass's casts must follow this
     * order, not the order of the views in the layout.
     */
    protected WorkspaceCardBinding(DataBindingComponent _bindingComponent, View _root,
                                   int _localFieldCount, CardView cardView, ConstraintLayout rootLayout,
                                   ImageView logoImage, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.rootLayout = rootLayout;
        this.logoImage = logoImage;
        this.nameText = nameText;
    }

}
