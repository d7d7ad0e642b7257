/*
 * Abstract binding for a title item that holds its card container, title text view and cancel icon
 * as final fields.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class TitleItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelIv;
  @NonNull
  public final CardView container;
  @NonNull
  public final TextView titleTv;

  /**
   * The cancel icon comes first, then the container, then the title; subclasses must follow this
   * order.
   */
  protected TitleItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView cancelIv, CardView container, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelIv = cancelIv;
    this.container = container;
    this.titleTv = titleTv;
  }
}
