/*
 * Abstract binding for a result item that exposes one text view, set once by a subclass.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class ResultItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView resultTv;

  /**
   * The root view is kept by ViewDataBinding, not as a field here.
   */
  protected ResultItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView resultTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resultTv = resultTv;
  }
}
