/*
 * Abstract binding for a title card that holds its CardView container and title text view as final
 * fields.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

public abstract class TitleCardBinding extends ViewDataBinding {
  @NonNull
  public final CardView container;
  @NonNull
  public final TextView titleTv;

  /**
   * Container comes first and title second; subclasses must pass views in this order.
   */
  protected TitleCardBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CardView container, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleTv = titleTv;
  }
}
