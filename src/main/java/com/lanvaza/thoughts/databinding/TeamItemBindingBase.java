/*
 * Keeps the avatar ImageView, the name TextView and the TeamIconView of a team item as public
 * final fields, assigned once in the constructor; there are no variables or setters.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.thoughts.widget.TeamIconView;

public abstract class TeamItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView avatarIv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TeamIconView teamLogo;

    /**
     * The subclass passes 0 for localFieldCount because it observes no fields.
     */
    protected TeamItemBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView avatarIv
        , TextView nameTv
        , TeamIconView teamLogo
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarIv = avatarIv;
        this.nameTv = nameTv;
        this.teamLogo = teamLogo;
    }
}
