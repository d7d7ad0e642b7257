/*
 * Declares the organization picker's views (a divider line, a recycler view and a toolbar) plus
 * the OrganizationSelectViewModel slot. The protected constructor stores the views the subclass
 * passes in. setViewModel, left to the subclass, is the only way the model is set.
 */
package com.lanvaza.thoughts.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvaza.thoughts.home.viewmodel.OrganizationSelectViewModel;

public abstract class OrganizationBaseBinding extends android.databinding.ViewDataBinding  {

    @NonNull
    public final android.view.View lineView;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    protected OrganizationSelectViewModel viewModel;

    protected OrganizationBaseBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.view.View lineView
        , android.support.v7.widget.RecyclerView recyclerView
        , android.support.v7.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lineView = lineView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    /**
     * Accepts null, in which case the subclass passes a null list to the recycler view.
     */
    public abstract void setViewModel(@Nullable OrganizationSelectViewModel viewModel);

}
