/*
 * Abstract binding for the document actions sheet, exposing its member container and four action
 * rows as public fields for the owning screen to wire. The subclass supplies the views from the
 * inflated layout. It also implements setViewModel, which registers the view model for
 * observation. getViewModel returns whatever was set last, or null.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.document.viewmodel.DocumentMembersViewModel;

/**
 * Base binding for the document actions sheet (frag_dialog_doc_detail), with the members view model
 * as its variable.
 */
public abstract class FragDialogDocDetailBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout memberContainer;
    @NonNull
    public final TextView quaternaryAction;
    @NonNull
    public final TextView secondaryAction;
    @NonNull
    public final TextView shareAction;
    @NonNull
    public final TextView tertiaryAction;
    /**
     * Set through setViewModel; the subclass reads it in executeBindings to decide the share row's
     * visibility.
     */
    @Bindable
    protected DocumentMembersViewModel mViewModel;

    /**
     * The parameters are in alphabetical order, not layout order; the subclass maps each bindings
     * slot to its matching parameter.
     */
    protected FragDialogDocDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout memberContainer
        , TextView quaternaryAction
        , TextView secondaryAction
        , TextView shareAction
        , TextView tertiaryAction
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.memberContainer = memberContainer;
        this.quaternaryAction = quaternaryAction;
        this.secondaryAction = secondaryAction;
        this.shareAction = shareAction;
        this.tertiaryAction = tertiaryAction;
    }

    public abstract void setViewModel(@Nullable DocumentMembersViewModel viewModel);

    @Nullable
    public DocumentMembersViewModel getViewModel() {
        return mViewModel;
    }
}
