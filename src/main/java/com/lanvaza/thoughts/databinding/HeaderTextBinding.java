/*
 * Exposes the header TextView and a text variable, and offers factory methods that inflate the
 * header_text layout and return its binding. The three-argument inflate takes DataBindingUtil's
 * default component and delegates to the four-argument one.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;

public abstract class HeaderTextBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView headerText;
    /**
     * Holds the last value passed to setText; subclasses read it when they bind.
     */
    protected String text;

    protected HeaderTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView headerText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.headerText = headerText;
    }
    public abstract void setText(@Nullable String text);
    @NonNull
    public static HeaderTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HeaderTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate returns the binding for R.layout.header_text as a
        // ViewDataBinding, so the result is cast to this type; root and attachToRoot are used as
        // in LayoutInflater.
        return (HeaderTextBinding)DataBindingUtil.inflate(inflater, R.layout.header_text, root, attachToRoot, bindingComponent);
    }
}
