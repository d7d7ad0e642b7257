/*
 * Exposes the create-organisation page's button and switch-user text as public final fields. They
 * are set once through the protected constructor after ViewDataBinding has been initialised, and
 * no variables or observables are declared.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Base binding for the create-organisation page (frag_create_org).
 */
public abstract class CreateOrgBinding extends ViewDataBinding {
    @NonNull
    public final Button createOrgBtn;
    @NonNull
    public final TextView switchUserText;

    /**
     * Takes the button first and the text second, and a subclass must pass them in that order.
     */
    protected CreateOrgBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button createOrgBtn
        , TextView switchUserText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.createOrgBtn = createOrgBtn;
        this.switchUserText = switchUserText;
    }
}
