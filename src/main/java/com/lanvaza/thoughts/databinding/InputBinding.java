/*
 * Holds the input screen's views as final fields, assigned once in the constructor from views
 * already mapped and cast by InputBindingImpl, which passes 0 observed fields.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class InputBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTv;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters are stored as given; InputBindingImpl fills titleTv from the slot mapped to
   * cancel_tv.
   */
  protected InputBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView titleTv,
      FrameLayout container, EditText inputEt, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTv = titleTv;
    this.container = container;
    this.inputEt = inputEt;
    this.toolbar = toolbar;
  }
}
