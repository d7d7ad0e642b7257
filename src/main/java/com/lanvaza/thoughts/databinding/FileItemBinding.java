/*
 * Abstract binding for a file item that keeps its card container, file icon, and name and size
 * text views in final fields set by a subclass.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class FileItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView container;
  @NonNull
  public final ImageView fileIv;
  @NonNull
  public final TextView fileNameTv;
  @NonNull
  public final TextView fileSizeTv;

  /**
   * The container comes last in the argument list, even though it is declared first among the
   * fields.
   */
  protected FileItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView fileIv, TextView fileNameTv, TextView fileSizeTv, CardView container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileIv = fileIv;
    this.fileNameTv = fileNameTv;
    this.fileSizeTv = fileSizeTv;
    this.container = container;
  }
}
