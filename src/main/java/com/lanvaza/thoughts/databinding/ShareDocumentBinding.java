/*
 * Holds the share-document screen's views as final fields, set once in the constructor. It also
 * holds the ShareDocumentViewModel that a concrete subclass reads when binding. setViewModel is
 * left to that subclass, which decides how storing a model leads to a rebind.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvaza.thoughts.share.ShareDocumentViewModel;

public abstract class ShareDocumentBinding extends ViewDataBinding {
  @NonNull
  public final TextView doneTv;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView linkTv;

  @NonNull
  public final TextView permissionTv;

  @NonNull
  public final Switch publicSwitch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleTv;

  /**
   * Protected so the subclass can read it while binding; it starts null.
   */
  protected ShareDocumentViewModel mViewModel;

  protected ShareDocumentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView doneTv, LinearLayout container, TextView linkTv, TextView permissionTv,
      Switch publicSwitch, Toolbar toolbar, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doneTv = doneTv;
    this.container = container;
    this.linkTv = linkTv;
    this.permissionTv = permissionTv;
    this.publicSwitch = publicSwitch;
    this.toolbar = toolbar;
    this.titleTv = titleTv;
  }

  /**
   * The argument may be null, so implementations must cope with a missing model.
   */
  public abstract void setViewModel(@Nullable ShareDocumentViewModel viewModel);
}
