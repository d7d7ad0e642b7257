/*
 * Base binding for the workspace creation screen. It exposes the toolbar, its shadow, the action
 * and title text views, the name and description inputs, a divider, and a logo group made of a
 * FrameLayout, an ImageView and a ProgressWheel. It has no variables or setters, so callers read
 * and write these views directly. Every field is final and is assigned once from the constructor
 * arguments.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

public abstract class WorkspaceCreateBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView actionTv;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View toolbarShadow;

    @NonNull
    public final EditText nameEt;

    @NonNull
    public final ImageView logoIv;

    @NonNull
    public final FrameLayout logoLayout;

    @NonNull
    public final ProgressWheel logoProgress;

    @NonNull
    public final EditText descEt;

    protected WorkspaceCreateBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView titleTv
        , View divider
        , TextView actionTv
        , Toolbar toolbar
        , View toolbarShadow
        , EditText nameEt
        , ImageView logoIv
        , FrameLayout logoLayout
        , ProgressWheel logoProgress
        , EditText descEt
    ) {
        // Fields are filled in parameter order, so a subclass must pass the views in exactly this
        // order.
        super(bindingComponent, root, localFieldCount);
        this.titleTv = titleTv;
        this.divider = divider;
        this.actionTv = actionTv;
        this.toolbar = toolbar;
        this.toolbarShadow = toolbarShadow;
        this.nameEt = nameEt;
        this.logoIv = logoIv;
        this.logoLayout = logoLayout;
        this.logoProgress = logoProgress;
        this.descEt = descEt;
    }
}
