/*
 * Holds direct references to the seven views of the folder-change layout and a slot for its
 * ChangeFolderViewModel, so code can reach the views without looking them up. A concrete subclass
 * passes the views in through the protected constructor and implements setViewModel, which is
 * where the model is stored and a rebind is scheduled.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.folder.viewmodel.ChangeFolderViewModel;

public abstract class ChangeFolderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView hintText;
    @NonNull
    public final android.widget.LinearLayout containerLayout;
    @NonNull
    public final android.view.View dividerView;
    @NonNull
    public final android.widget.EditText nameInput;
    @NonNull
    public final android.widget.EditText searchInput;
    @NonNull
    public final android.widget.TextView confirmText;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    protected ChangeFolderViewModel viewModel;

    protected ChangeFolderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView hintText
        , android.widget.LinearLayout containerLayout
        , android.view.View dividerView
        , android.widget.EditText nameInput
        , android.widget.EditText searchInput
        , android.widget.TextView confirmText
        , android.support.v7.widget.Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.hintText = hintText;
        this.containerLayout = containerLayout;
        this.dividerView = dividerView;
        this.nameInput = nameInput;
        this.searchInput = searchInput;
        this.confirmText = confirmText;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable ChangeFolderViewModel viewModel);
}
