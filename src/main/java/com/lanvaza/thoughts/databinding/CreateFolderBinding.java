/*
 * Declares the create-folder screen's binding. The form's views are final fields, set once from
 * the views a subclass passes to the constructor. The CreateFolderViewModel is the model the
 * subclass binds them to. CreateFolderBindingImpl supplies the views and implements setViewModel
 * by storing the model and requesting a rebind.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.folder.viewmodel.CreateFolderViewModel;

public abstract class CreateFolderBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final EditText descriptionEt;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read by CreateFolderBindingImpl while binding and on clicks; it is null until a model is set.
   */
  protected CreateFolderViewModel mViewModel;

  protected CreateFolderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView confirmTv, LinearLayout contentLayout, View divider, EditText nameEt,
      EditText descriptionEt, TextView titleTv, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmTv = confirmTv;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.nameEt = nameEt;
    this.descriptionEt = descriptionEt;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
  }

  /**
   * May receive null, which empties both text fields on the next rebind in
   * CreateFolderBindingImpl.
   */
  public abstract void setViewModel(@Nullable CreateFolderViewModel viewModel);
}
