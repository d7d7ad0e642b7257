/*
 * Holds the views of a collaborator user row as public final fields for callers to fill. The
 * generated subclass passes them in after its single view lookup, and the parent ViewDataBinding
 * receives the root and the observable field count.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base binding for a user row of the collaborator list (item_collaborator_user).
 */
public abstract class UserItemBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView emailTv;
    @NonNull
    public final ImageView iconIv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView roleTv;

    /**
     * _localFieldCount sizes the parent's table of watched observables; the subclass passes 0.
     */
    protected UserItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CardView cardView
        , TextView emailTv
        , ImageView iconIv
        , TextView nameTv
        , TextView roleTv
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.emailTv = emailTv;
        this.iconIv = iconIv;
        this.nameTv = nameTv;
        this.roleTv = roleTv;
    }
}
