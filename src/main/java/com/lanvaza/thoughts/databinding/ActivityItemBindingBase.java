/*
 * Holds the eight views of the activity item layout as public final fields, so callers reach them
 * directly once the subclass has mapped them; it declares no variables or setters.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ActivityItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView avatarIv;
    @NonNull
    public final TextView badgeCountTv;
    @NonNull
    public final ImageView dotIv;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView summaryTv;
    @NonNull
    public final TextView timeTv;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final ImageView typeIv;

    protected ActivityItemBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView avatarIv
        , TextView badgeCountTv
        , ImageView dotIv
        , CardView cardView
        , TextView summaryTv
        , TextView timeTv
        , TextView titleTv
        , ImageView typeIv
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarIv = avatarIv;
        this.badgeCountTv = badgeCountTv;
        this.dotIv = dotIv;
        this.cardView = cardView;
        this.summaryTv = summaryTv;
        this.timeTv = timeTv;
        this.titleTv = titleTv;
        this.typeIv = typeIv;
    }
}
