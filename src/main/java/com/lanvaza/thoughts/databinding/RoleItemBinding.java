/*
 * Abstract binding for a workspace row in the collaborator list, exposing the card, role icon,
 * role label and description as final public fields that the subclass fills from the inflated
 * layout.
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
 * Base binding for the workspace row of the collaborator list (item_collaborator_workspace).
 */
public abstract class RoleItemBinding extends ViewDataBinding {
    /**
     * The card is the row's root view itself, not a child, so the subclass fills it from slot 0.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView descTv;
    @NonNull
    public final ImageView roleIv;
    @NonNull
    public final TextView roleTv;

    protected RoleItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CardView cardView
        , TextView descTv
        , ImageView roleIv
        , TextView roleTv
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.descTv = descTv;
        this.roleIv = roleIv;
        this.roleTv = roleTv;
    }
}
