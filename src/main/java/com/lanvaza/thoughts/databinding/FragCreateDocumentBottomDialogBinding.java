/*
 * Abstract binding for the create sheet layout that holds the bindable listener and turns an
 * already inflated view into a typed binding. The static bind methods go through ViewDataBinding's
 * lookup keyed by the layout id. setListener is left to the subclass, which stores the listener
 * and schedules a rebind.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.document.BottomSheetCreateDialog;

/**
 * Base binding for the create sheet (frag_create_documment_bottom_dialog): two rows whose clicks go
 * to the listener variable.
 */
public abstract class FragCreateDocumentBottomDialogBinding extends ViewDataBinding {
    /**
     * Written by setListener in the subclass and read when a row is clicked, not copied into any
     * view.
     */
    @Bindable
    protected BottomSheetCreateDialog.Listener mListener;

    protected FragCreateDocumentBottomDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setListener(@Nullable BottomSheetCreateDialog.Listener listener);

    @Nullable
    public BottomSheetCreateDialog.Listener getListener() {
        return mListener;
    }

    @NonNull
    public static FragCreateDocumentBottomDialogBinding bind(@NonNull View view) {
        // Falls back to whatever default component DataBindingUtil holds, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragCreateDocumentBottomDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast holds only when the view was inflated from frag_create_documment_bottom_dialog.
        return (FragCreateDocumentBottomDialogBinding)bind(component, view, R.layout.frag_create_documment_bottom_dialog);
    }
}
