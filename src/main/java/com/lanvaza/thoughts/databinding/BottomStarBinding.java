/*
 * Declares the binding for bottom_star_fragment. It exposes one star text view and holds a
 * nullable starred flag and a title, which a subclass's setters assign. Only starred has a getter.
 * bind casts the result of the base bind call for that layout to this type and uses the default
 * component when none is given.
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

public abstract class BottomStarBinding extends ViewDataBinding {

    protected Boolean starred;

    protected String title;

    @NonNull
    public final TextView starTv;

    protected BottomStarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView starTv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.starTv = starTv;
    }
    public abstract void setTitle(@Nullable String title);

    public abstract void setStarred(@Nullable Boolean starred);

    @Nullable
    public Boolean getStarred() {
        return starred;
    }

    public static BottomStarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static BottomStarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the binding built for this layout extending BottomStarBinding.
        return (BottomStarBinding)bind(bindingComponent, view, R.layout.bottom_star_fragment);
    }
}
