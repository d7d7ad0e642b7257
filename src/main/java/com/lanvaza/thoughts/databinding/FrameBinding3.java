/*
 * Declares an abstract ViewDataBinding base with no view fields; the constructor only forwards the
 * component, root view and local field count.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class FrameBinding3 extends ViewDataBinding {
    protected FrameBinding3(DataBindingComponent _bindingComponent, View _root,
                            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
