/*
 * Declares the binding for the bottom_sort_frag layout. It exposes two text views and holds a
 * SortListener and a selected sort value, which a subclass's setters store and push into those
 * views. Callers get an instance through bind, which casts the result of the base bind call for
 * that layout.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.workspace.index.SortDialogFragment;

public abstract class BottomSortBinding extends ViewDataBinding {

    protected SortDialogFragment.SortListener sortCallback;

    @NonNull
    public final TextView byDateTv;

    protected String selectedSortValue;

    @NonNull
    public final TextView byNameTv;

    protected BottomSortBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView byDateTv
        , TextView byNameTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.byDateTv = byDateTv;
        this.byNameTv = byNameTv;
    }
    public abstract void setSortCallback(@Nullable SortDialogFragment.SortListener sortCallback);

    public abstract void setSortValue(@Nullable String sortValue);

    public static BottomSortBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on the binding built for R.layout.bottom_sort_frag extending this class. The
     * one-argument overload passes DataBindingUtil's default component.
     */
    public static BottomSortBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (BottomSortBinding)bind(bindingComponent, view, R.layout.bottom_sort_frag);
    }
}
