/*
 * Holds the web screen's toolbar and WebView as final fields, assigned once in the constructor
 * from views a subclass has mapped.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

public abstract class WebViewBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * WebViewBindingImpl passes 0 observed fields and the views from slots 1 and 2.
   */
  protected WebViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webView = webView;
  }
}
