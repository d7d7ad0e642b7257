/*
 * Abstract binding for a node item that holds its ConstraintLayout container, node icon, and time
 * and title text views as final fields filled by a subclass.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class NodeItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final ImageView nodeIv;
  @NonNull
  public final TextView timeTv;
  @NonNull
  public final TextView titleTv;

  /**
   * The order is container, icon, time, title. Swapping the two text views would still compile but
   * would bind the wrong views.
   */
  protected NodeItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView nodeIv, TextView timeTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.nodeIv = nodeIv;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
  }
}
