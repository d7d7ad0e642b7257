/*
 * Declares the organization-switch binding: six view references held as public final fields, plus
 * a SelectOrgViewModel. SwitchOrgBinding stores that model through setViewModel and reads it on
 * every rebind to fetch the organizations list. The views are fixed at construction; the view
 * model is the only part that changes afterwards.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.login.viewmodel.SelectOrgViewModel;

public abstract class AbstractSwitchOrgBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so whatever widget sits in this layout slot casts without error.
     */
    @NonNull
    public final View bottomView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout selectOrgLayout;
    @NonNull
    public final TextView selectOrgText;
    @NonNull
    public final RelativeLayout switchUserLayout;
    @NonNull
    public final TextView switchUserText;
    /**
     * Read by SwitchOrgBinding.executeBindings for its organizations field. While it is null, the
     * list helper receives null.
     */
    protected SelectOrgViewModel viewModel;

    protected AbstractSwitchOrgBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , View bottomView
            , RecyclerView recyclerView
            , RelativeLayout selectOrgLayout
            , TextView selectOrgText
            , RelativeLayout switchUserLayout
            , TextView switchUserText
    ) {
        super(bindingComponent, root, localFieldCount);

        this.bottomView = bottomView;
        this.recyclerView = recyclerView;
        this.selectOrgLayout = selectOrgLayout;
        this.selectOrgText = selectOrgText;
        this.switchUserLayout = switchUserLayout;
        this.switchUserText = switchUserText;
    }

    /**
     * SwitchOrgBinding also registers the model, so a full change notification from the model
     * marks the binding dirty as well.
     */
    public abstract void setViewModel(@Nullable SelectOrgViewModel viewModel);

}
