/*
 * Exposes a comment row's avatar, content, name and time views as public fields, plus one bindable
 * Discussion.Comment. The subclass implements setComment to store the comment and schedule a
 * rebind. getComment returns whatever was last set, or null if nothing was.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.thoughts.model.Discussion;

/**
 * Base binding for a comment row (item_comment), with the comment as its variable.
 */
public abstract class CommentItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarIv;
    @NonNull
    public final TextView contentTv;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView timeTagTv;
    @Bindable
    protected Discussion.Comment mComment;

    /**
     * Parameter order is avatar, content, name and time, which does not follow the order of the
     * views in the layout.
     */
    protected CommentItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView avatarIv
        , TextView contentTv
        , TextView nameTv
        , TextView timeTagTv
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarIv = avatarIv;
        this.contentTv = contentTv;
        this.nameTv = nameTv;
        this.timeTagTv = timeTagTv;
    }

    /**
     * Implementations store the comment and mark the row dirty; null is allowed and clears the
     * bound text.
     */
    public abstract void setComment(@Nullable Discussion.Comment comment);

    @Nullable
    public Discussion.Comment getComment() {
        return mComment;
    }
}
