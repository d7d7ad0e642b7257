/*
 * Holds the two text views of a picture-choice layout as public final fields. The constructor
 * assigns them once and passes the binding component, root and local field count up to
 * ViewDataBinding.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class ChoosePicBaseBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView choosePicText;
    @NonNull
    public final TextView takePicText;

    /**
     * localFieldCount is the number of observable slots the subclass registers; ChoosePicBinding
     * passes 0 because it watches nothing.
     */
    protected ChoosePicBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView choosePicText
        , TextView takePicText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.choosePicText = choosePicText;
        this.takePicText = takePicText;
    }
}
