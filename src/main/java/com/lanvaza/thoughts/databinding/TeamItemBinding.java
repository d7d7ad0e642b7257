/*
 * Holds references to a team item's views: name and path texts, an add text, a TeamIconView and
 * the CardView that contains them. With no variables declared, the views' content is set by code
 * that holds the binding. A subclass provides the views through the protected constructor in
 * parameter order.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class TeamItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView addText;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView pathText;
    @NonNull
    public final android.support.v7.widget.CardView cardView;
    /**
     * A custom view from the app's widget package; this class only stores the reference.
     */
    @NonNull
    public final com.lanvaza.thoughts.widget.TeamIconView teamIcon;

    protected TeamItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView addText
        , android.widget.TextView nameText
        , android.widget.TextView pathText
        , android.support.v7.widget.CardView cardView
        , com.lanvaza.thoughts.widget.TeamIconView teamIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addText = addText;
        this.nameText = nameText;
        this.pathText = pathText;
        this.cardView = cardView;
        this.teamIcon = teamIcon;
    }
}
