/*
 * Declares the abstract binding for a layout with an avatar image, a title text, a frame
 * container, a text input and a toolbar. A subclass hands the views found in the inflated tree to
 * the constructor, which stores them as final public references. The subclass also implements
 * setViewModel, which accepts a possibly null AddWorkspaceMemberViewModel.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.thoughts.workspace.member.add.AddWorkspaceMemberViewModel;

public abstract class AddWorkspaceMemberBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView title;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final EditText input;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Protected and without a setter here, so only subclasses can assign it; until then it holds
     * null.
     */
    protected AddWorkspaceMemberViewModel viewModel;

    /**
     * The view arguments are positional, so a subclass must pass them in exactly this order.
     */
    protected AddWorkspaceMemberBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView avatar, TextView title, FrameLayout container
            , EditText input, Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.title = title;
        this.container = container;
        this.input = input;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable AddWorkspaceMemberViewModel viewModel);
}
