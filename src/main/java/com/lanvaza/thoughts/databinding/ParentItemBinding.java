/*
 * Abstract binding for a parent item that holds a FrameLayout container and a text view exposed as
 * title.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class ParentItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final TextView title;

  /**
   * The parentTv argument is stored in the title field; the text view comes first and the
   * container second.
   */
  protected ParentItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView parentTv, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = parentTv;
    this.container = container;
  }
}
