/*
 * Declares an abstract binding with the same five view fields and constructor shape as
 * ProjectCardBinding: a CardView, an AppCompatImageView and three TextViews stored as public final
 * fields.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

public abstract class ProjectItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView addText;
    /**
     * Declared as AppCompatImageView, so the view passed for this parameter must be that class or
     * a subclass of it.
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
     * Forwards the first three arguments to ViewDataBinding and stores each view unchanged; the
     * order of the arguments fixes which view a subclass must pass in each position.
     */
    protected ProjectItemBinding(DataBindingComponent _bindingComponent, View _root,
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
