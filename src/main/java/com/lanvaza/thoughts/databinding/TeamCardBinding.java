/*
 * Declares the abstract binding for a team card, exposing its CardView, team icon and three text
 * views as public final fields. The constructor forwards the base arguments and stores each view
 * unchanged, leaving TeamCardBindingImpl to decide which view fills which field.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.thoughts.widget.TeamIconView;

public abstract class TeamCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView addText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView pathText;
    @NonNull
    public final CardView cardView;
    /**
     * A TeamIconView from this app's widget package rather than a plain ImageView, so the layout's
     * view must be of that class for a subclass's cast to succeed.
     */
    @NonNull
    public final TeamIconView teamLogo;

    /**
     * Argument order here sets the order of the casts in TeamCardBindingImpl, so the two must
     * change together.
     */
    protected TeamCardBinding(DataBindingComponent _bindingComponent, View _root,
                              int _localFieldCount, TextView addText, TextView nameText, TextView pathText,
                              CardView cardView, TeamIconView teamLogo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addText = addText;
        this.nameText = nameText;
        this.pathText = pathText;
        this.cardView = cardView;
        this.teamLogo = teamLogo;
    }

}
