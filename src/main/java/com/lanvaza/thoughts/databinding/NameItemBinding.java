/*
 * Abstract binding for a name item that keeps its FrameLayout container and name text view in
 * final fields.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class NameItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final TextView nameTv;

  /**
   * Text view comes first and container second; subclasses must pass views in this order.
   */
  protected NameItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView nameTv, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameTv = nameTv;
    this.container = container;
  }
}
