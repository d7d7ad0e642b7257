/*
 * Exposes a team row's name view and TeamIconView, and holds the Team variable that the subclass's
 * setTeam stores and its rebinding pass reads.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.widget.TeamIconView;

public abstract class TeamInfoBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TeamIconView teamLogo;
    /**
     * Reassigning this field without setTeam sets no dirty bit, so nameTv keeps the old name until
     * another rebind happens.
     */
    protected Team team;

    protected TeamInfoBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView nameTv
        , TeamIconView teamLogo
        ) {
        super(bindingComponent, root, localFieldCount);
        this.nameTv = nameTv;
        this.teamLogo = teamLogo;
    }
    public abstract void setTeam(@Nullable Team team);

}
