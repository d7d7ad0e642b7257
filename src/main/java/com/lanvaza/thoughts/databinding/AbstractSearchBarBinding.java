/*
 * Holds typed references to a search bar's views: a back icon, a cancel icon and cancel text, the
 * search field, two RelativeLayout rows and a FrameLayout container. Like the other abstract
 * bindings it binds no variables, so every field is set once in the constructor and never changes.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class AbstractSearchBarBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView backIv;

    @NonNull
    public final ImageView cancelIv;

    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final FrameLayout containerFl;

    @NonNull
    public final AppCompatEditText searchEt;

    @NonNull
    public final RelativeLayout searchRl;

    @NonNull
    public final RelativeLayout topRl;

    /**
     * Arguments must arrive in this order; swapping two of the same type, such as the two
     * RelativeLayouts, would still compile but would store searchRl and topRl under each other's
     * names.
     */
    protected AbstractSearchBarBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatImageView backIv
            , ImageView cancelIv
            , TextView cancelTv
            , FrameLayout containerFl
            , AppCompatEditText searchEt
            , RelativeLayout searchRl
            , RelativeLayout topRl
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backIv = backIv;
        this.cancelIv = cancelIv;
        this.cancelTv = cancelTv;
        this.containerFl = containerFl;
        this.searchEt = searchEt;
        this.searchRl = searchRl;
        this.topRl = topRl;
    }
}
