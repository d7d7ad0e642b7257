/*
 * Holds the card item layout's views, including the root CardView and a TeamIconView, as public
 * final fields set once by the subclass constructor. It declares no variables, so nothing here
 * changes after construction.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.thoughts.widget.TeamIconView;

public abstract class CardItemBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView addTv;
    @NonNull
    public final ImageView avatarIv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView pathTv;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TeamIconView teamLogo;

    /**
     * The parameter order differs from the subclass's slot order, so the subclass must pass
     * bindings[5] for addTv and bindings[0] for cardView; each argument is stored as given.
     */
    protected CardItemBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView addTv
        , ImageView avatarIv
        , TextView nameTv
        , TextView pathTv
        , CardView cardView
        , TeamIconView teamLogo
        ) {
        super(bindingComponent, root, localFieldCount);
        this.addTv = addTv;
        this.avatarIv = avatarIv;
        this.nameTv = nameTv;
        this.pathTv = pathTv;
        this.cardView = cardView;
        this.teamLogo = teamLogo;
    }
}
