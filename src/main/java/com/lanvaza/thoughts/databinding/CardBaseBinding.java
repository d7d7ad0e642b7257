/*
 * Abstract base binding for a layout with no named views; it only forwards construction to
 * ViewDataBinding.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class CardBaseBinding extends ViewDataBinding {

  protected CardBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
