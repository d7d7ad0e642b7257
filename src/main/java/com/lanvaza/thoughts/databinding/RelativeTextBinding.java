/*
 * Abstract binding that holds a title text view and a root RelativeLayout in final fields. Only a
 * subclass can create it, passing both views.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class RelativeTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTv;
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Views are passed title first, then root layout.
   */
  protected RelativeTextBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView titleTv, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTv = titleTv;
    this.rootLayout = rootLayout;
  }
}
