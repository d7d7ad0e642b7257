/*
 * Abstract binding for a folder item that holds its card container, folder icon and name text view
 * as final fields.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class FolderItemBinding2 extends ViewDataBinding {
  @NonNull
  public final CardView container;
  @NonNull
  public final ImageView folderIv;
  @NonNull
  public final TextView folderNameTv;

  /**
   * Subclasses must pass icon, name and container in this order; each is stored once in a final
   * field.
   */
  protected FolderItemBinding2(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView folderIv, TextView folderNameTv, CardView container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.folderIv = folderIv;
    this.folderNameTv = folderNameTv;
    this.container = container;
  }
}
