/*
 * Exposes a user row's avatar and name views, and holds the User variable that the subclass's
 * setUser assigns and its rebinding pass reads.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.thoughts.model.User;

public abstract class UserItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView avatarIv;
    @NonNull
    public final TextView nameTv;
    /**
     * Assigning this field directly rather than through setUser marks nothing dirty, so the views
     * keep showing the previous user.
     */
    protected User user;

    protected UserItemBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView avatarIv
        , TextView nameTv
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarIv = avatarIv;
        this.nameTv = nameTv;
    }
    public abstract void setUser(@Nullable User user);

}
