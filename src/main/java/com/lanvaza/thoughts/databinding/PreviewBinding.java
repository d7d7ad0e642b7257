/*
 * Holds the preview screen's PinchImageView and toolbar as final fields, assigned once in the
 * constructor from views a subclass has mapped.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lanvaza.thoughts.widget.PinchImageView;

public abstract class PreviewBinding extends ViewDataBinding {
  @NonNull
  public final PinchImageView preview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * PreviewBindingImpl passes 0 observed fields and the views from slots 2 and 1.
   */
  protected PreviewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      PinchImageView preview, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.preview = preview;
    this.toolbar = toolbar;
  }
}
