/*
 * Base binding for a toolbar header layout that only exposes views: a toolbar, an icon image and
 * four text views for name, subtitle, action and tip. It declares no variables, setters or bind
 * helpers, so callers set all content through these public final fields, which the constructor
 * assigns once from its arguments.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public abstract class ToolbarHeaderBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final TextView subtitleTv;

    @NonNull
    public final AppCompatImageView iconIv;

    @NonNull
    public final TextView actionTv;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tipTv;

    protected ToolbarHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView nameTv
        , TextView subtitleTv
        , AppCompatImageView iconIv
        , TextView actionTv
        , Toolbar toolbar
        , TextView tipTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.nameTv = nameTv;
        this.subtitleTv = subtitleTv;
        this.iconIv = iconIv;
        this.actionTv = actionTv;
        this.toolbar = toolbar;
        this.tipTv = tipTv;
    }
}
