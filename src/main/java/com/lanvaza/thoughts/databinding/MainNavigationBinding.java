/*
 * Holds the main screen's divider, content container and bottom navigation bar as final fields,
 * set once by the subclass constructor from the views it maps.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.FrameLayout;

public abstract class MainNavigationBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final BottomNavigationView navigation;

  /**
   * The views arrive already cast from the subclass's mapping; MainNavigationBindingImpl passes 0
   * observed fields.
   */
  protected MainNavigationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View divider, FrameLayout container, BottomNavigationView navigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.container = container;
    this.navigation = navigation;
  }
}
