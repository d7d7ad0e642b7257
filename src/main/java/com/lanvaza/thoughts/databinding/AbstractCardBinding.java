/*
 * Holds the views of a card layout as public final fields for data binding subclasses: a card
 * root, an icon image and three text views for name, email and role. It adds no binding logic of
 * its own; a concrete subclass locates the views and passes them in.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractCardBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardRoot;
    @NonNull
    public final TextView emailText;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView roleText;

    /**
     * Only bindingComponent, root and localFieldCount go to ViewDataBinding. The argument order
     * differs from the field order, with cardRoot passed last.
     */
    protected AbstractCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView emailText, AppCompatImageView iconImage, TextView nameText, TextView roleText, CardView cardRoot) {
        super(bindingComponent, root, localFieldCount);
        this.emailText = emailText;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.roleText = roleText;
        this.cardRoot = cardRoot;
    }
}
