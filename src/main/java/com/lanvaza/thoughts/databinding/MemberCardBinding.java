/*
 * Declares the abstract binding for a member card and exposes the card's views as public final
 * fields, so callers can reach them directly. The constructor forwards the first three arguments
 * to ViewDataBinding and stores the six view arguments unchanged. MemberCardBindingImpl decides
 * which found view goes into each parameter.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.thoughts.widget.TeamIconView;

public abstract class MemberCardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView emailText;
    @NonNull
    public final TextView roleText;
    @NonNull
    public final CardView cardView;
    /**
     * A TeamIconView from this app's widget package, so the view placed here must be of that class
     * for the subclass's cast to succeed.
     */
    @NonNull
    public final TeamIconView teamLogo;

    /**
     * The parameter order fixes the order of the casts in MemberCardBindingImpl, so adding or
     * reordering a view parameter means changing those casts too.
     */
    protected MemberCardBinding(DataBindingComponent _bindingComponent, View _root,
                                int _localFieldCount, ImageView avatarImage, TextView nameText,
                                TextView emailText, TextView roleText, CardView cardView, TeamIconView teamLogo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.emailText = emailText;
        this.roleText = roleText;
        this.cardView = cardView;
        this.teamLogo = teamLogo;
    }

}
