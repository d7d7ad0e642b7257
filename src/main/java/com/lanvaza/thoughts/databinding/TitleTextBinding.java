/*
 * Declares an abstract binding that holds one public final TextView and forwards the other
 * constructor arguments to ViewDataBinding.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class TitleTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameText;

    protected TitleTextBinding(DataBindingComponent _bindingComponent, View _root,
                               int _localFieldCount, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
    }

}
