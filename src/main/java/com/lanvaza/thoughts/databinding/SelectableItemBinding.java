/*
 * Holds references to the five views of a selectable item card: an icon, name and path texts, an
 * add text and the CardView itself. It declares no variables, so the content of these views is set
 * by code that holds the binding. A subclass passes them in through the protected constructor.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class SelectableItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView addText;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView iconImage;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView pathText;
    /**
     * The card is the root view; the subclass takes it from binding slot 0.
     */
    @NonNull
    public final android.support.v7.widget.CardView cardView;

    protected SelectableItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView addText
        , android.support.v7.widget.AppCompatImageView iconImage
        , android.widget.TextView nameText
        , android.widget.TextView pathText
        , android.support.v7.widget.CardView cardView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addText = addText;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.pathText = pathText;
        this.cardView = cardView;
    }
}
