/*
 * Holds the views of a team item card in public final fields, all set by the protected
 * constructor: the CardView root, a TeamIconView logo, and name, path and add labels.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.thoughts.widget.TeamIconView;

public abstract class TeamAddItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView addTv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView pathTv;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TeamIconView teamLogoIv;

    /**
     * Callers must keep this order. The three TextView parameters share a type, so swapping addTv,
     * nameTv and pathTv would still compile.
     */
    protected TeamAddItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView addTv
        , TextView nameTv
        , TextView pathTv
        , CardView cardView
        , TeamIconView teamLogoIv
        ) {
        super(bindingComponent, root, localFieldCount);
        this.addTv = addTv;
        this.nameTv = nameTv;
        this.pathTv = pathTv;
        this.cardView = cardView;
        this.teamLogoIv = teamLogoIv;
    }

}
