/*
 * Holds the views of an inset panel, each in a public final field: a LinearLayout root, a cancel
 * image, and three text labels named image, picture and separate line.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class TextInsetBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout textInsetLayout;
    @NonNull
    public final AppCompatImageView textInsetCancelIv;
    @NonNull
    public final TextView textInsetImageTv;
    @NonNull
    public final TextView textInsetPictureTv;
    @NonNull
    public final TextView textInsetSeparateLineTv;

    /**
     * rootLl fills textInsetLayout, and each other parameter fills the field with the matching
     * suffix. The three TextViews share a type, so the compiler does not check their order.
     */
    protected TextInsetBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout rootLl
        , AppCompatImageView cancelIv
        , TextView imageTv
        , TextView pictureTv
        , TextView separateLineTv
        ) {
        super(bindingComponent, root, localFieldCount);
        this.textInsetLayout = rootLl;
        this.textInsetCancelIv = cancelIv;
        this.textInsetImageTv = imageTv;
        this.textInsetPictureTv = pictureTv;
        this.textInsetSeparateLineTv = separateLineTv;
    }

}
