/*
 * Holds direct references to the views of a debug settings screen: a toolbar, two text inputs,
 * three radio buttons, a divider view and a next button. A concrete subclass finds these views and
 * passes them through the protected constructor, which stores each one in a public final field.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

public abstract class DebugSettingsBinding extends ViewDataBinding {

    @NonNull
    public final RadioButton customRadio;
    @NonNull
    public final RadioButton debugRadio;
    @NonNull
    public final EditText input;
    @NonNull
    public final View lineView;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final RadioButton releaseRadio;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final EditText xHost;

    /**
     * Only assigns views the subclass has already located. localFieldCount goes to ViewDataBinding
     * unchanged and sets how many observable slots the binding tracks.
     */
    protected DebugSettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RadioButton customRadio
        , RadioButton debugRadio
        , EditText input
        , View lineView
        , Button nextButton
        , RadioButton releaseRadio
        , Toolbar toolbar
        , EditText xHost
        ) {
        super(bindingComponent, root, localFieldCount);
        this.customRadio = customRadio;
        this.debugRadio = debugRadio;
        this.input = input;
        this.lineView = lineView;
        this.nextButton = nextButton;
        this.releaseRadio = releaseRadio;
        this.toolbar = toolbar;
        this.xHost = xHost;
    }

}
