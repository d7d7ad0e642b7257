/*
 * Declares the abstract binding for a project card, exposing its CardView, icon and three text
 * views as public final fields. The constructor forwards the first three arguments to
 * ViewDataBinding and stores the rest unchanged, so ProjectCardBindingImpl decides which found
 * view fills each field.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

public abstract class ProjectCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView addText;
    /**
     * Typed as AppCompatImageView, so the layout's icon must be that class or a subclass, or the
     * cast in ProjectCardBindingImpl throws ClassCastException.
     */
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView pathText;
    @NonNull
    public final CardView cardView;

    /**
     * Parameter order fixes the order of casts in the subclass; reordering here without changing
     * those casts swaps views between fields.
     */
    protected ProjectCardBinding(DataBindingComponent _bindingComponent, View _root,
                                 int _localFieldCount, TextView addText, AppCompatImageView iconImage,
                                 TextView nameText, TextView pathText, CardView cardView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addText = addText;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.pathText = pathText;
        this.cardView = cardView;
    }

}
