/*
 * Base for bindings whose layout exposes exactly one text view as the public textView field.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;

    /**
     * The subclass supplies textView after locating it; the final field is never reassigned
     * afterwards.
     */
    protected AbstractTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
