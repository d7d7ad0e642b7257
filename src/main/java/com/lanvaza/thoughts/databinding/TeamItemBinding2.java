/*
 * Holds the views of a collaborator team row as public final fields, so callers set text and
 * images on them directly. The generated subclass looks the views up once and passes them in, and
 * the parent ViewDataBinding gets the root and the count of observable fields.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.thoughts.widget.TeamIconView;

/**
 * Base binding for a team row of the collaborator list (item_collaborator_team).
 */
public abstract class TeamItemBinding2 extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView memberCountTv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView roleTv;
    @NonNull
    public final TeamIconView teamLogo;

    /**
     * _localFieldCount sizes the parent's table of watched observables; the subclass passes 0.
     */
    protected TeamItemBinding2(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CardView cardView
        , TextView memberCountTv
        , TextView nameTv
        , TextView roleTv
        , TeamIconView teamLogo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.memberCountTv = memberCountTv;
        this.nameTv = nameTv;
        this.roleTv = roleTv;
        this.teamLogo = teamLogo;
    }
}
