/*
 * Abstract binding for a document item that stores the card root, an image, and title and content
 * text views, each filled once by a subclass constructor.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class DocItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentTv;
  @NonNull
  public final ImageView docIv;
  @NonNull
  public final CardView cardView;
  @NonNull
  public final TextView titleTv;

  /**
   * Content comes first and title last; subclasses must keep this order when passing views.
   */
  protected DocItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView contentTv, ImageView docIv, CardView cardView, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTv = contentTv;
    this.docIv = docIv;
    this.cardView = cardView;
    this.titleTv = titleTv;
  }
}
