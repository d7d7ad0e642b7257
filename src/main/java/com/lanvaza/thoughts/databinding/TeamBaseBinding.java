/*
 * Keeps the seven views of a team card as final public fields. These are the email, member count,
 * name and role texts, an icon, a TeamIconView logo and the CardView root. The constructor runs
 * ViewDataBinding's setup with the subclass's observable field count, then stores each view as
 * given.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class TeamBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView emailTv;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView iconIv;
    @NonNull
    public final android.widget.TextView memberCountTv;
    @NonNull
    public final android.widget.TextView nameTv;
    @NonNull
    public final android.widget.TextView roleTv;
    @NonNull
    public final android.support.v7.widget.CardView rootView;
    @NonNull
    public final com.lanvaza.thoughts.widget.TeamIconView teamLogo;

    /**
     * The view parameters follow the alphabetical order of the field names, not the order of the
     * layout. Callers therefore have to match positions: TeamItemBinding4 passes slots 4, 1, 5, 3,
     * 6, 0, 2.
     */
    protected TeamBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView emailTv
        , android.support.v7.widget.AppCompatImageView iconIv
        , android.widget.TextView memberCountTv
        , android.widget.TextView nameTv
        , android.widget.TextView roleTv
        , android.support.v7.widget.CardView rootView
        , com.lanvaza.thoughts.widget.TeamIconView teamLogo
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emailTv = emailTv;
        this.iconIv = iconIv;
        this.memberCountTv = memberCountTv;
        this.nameTv = nameTv;
        this.roleTv = roleTv;
        this.rootView = rootView;
        this.teamLogo = teamLogo;
    }
}
