/*
 * Declares the typed view references for the document detail screen, which a concrete subclass
 * fills from the inflated layout and then keeps in step with a DocumentDetailViewModel. The
 * constructor receives every view already located and stores each in a final field. For the three
 * nested layouts (status sheet, inset sheet and text control) it also registers the child binding
 * as contained in this one. The view model sits in a protected field that the subclass's
 * setViewModel writes before it triggers a rebind.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.document.viewmodel.DocumentDetailViewModel;
import com.lanvaza.thoughts.webview.ThoughtsWebView;
import com.lanvaza.thoughts.widget.KeyBoardLayout;

public abstract class DocumentDetailBinding extends ViewDataBinding {
  @NonNull
  public final View overlayView;
  @NonNull
  public final ImageView favoriteIcon;
  @NonNull
  public final ImageView bottomMoreIcon;
  @NonNull
  public final ImageView shareIcon;
  @NonNull
  public final TextStatusBinding textStatusBottomSheet;
  @NonNull
  public final LinearLayout toolbarLayout;
  @NonNull
  public final ImageView moreIcon;
  @NonNull
  public final CoordinatorLayout coordinatorLayout;
  @NonNull
  public final View divider;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ImageView bottomFavoriteIcon;
  @NonNull
  public final TextInsetBinding textInsetBottomSheet;
  @NonNull
  public final KeyBoardLayout keyBoardLayout;
  @NonNull
  public final ImageView moreIcon2;
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final ImageView shareIcon2;
  @NonNull
  public final DocTextControlBinding createDocTextControl;
  @NonNull
  public final RelativeLayout bottomLayout;
  @NonNull
  public final ThoughtsWebView webView;
  @NonNull
  public final LinearLayout footerLayout;
  @NonNull
  public final TextView footerText;
  /**
   * Holds the last value passed to setViewModel and may be null. The subclass reads it once at the
   * start of each binding pass and treats null as "all flags false".
   */
  protected DocumentDetailViewModel viewModel;

  /**
   * The parameter order is the contract with the subclass, which casts each slot of its bindings
   * array to the matching type. Swapping two arguments of the same type, such as two of the
   * ImageViews, would silently wire the wrong view.
   */
  protected DocumentDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , View overlayView, ImageView favoriteIcon, ImageView bottomMoreIcon, ImageView shareIcon
      , TextStatusBinding textStatusBottomSheet, LinearLayout toolbarLayout, ImageView moreIcon
      , CoordinatorLayout coordinatorLayout, View divider, TextView titleText, ImageView bottomFavoriteIcon
      , TextInsetBinding textInsetBottomSheet, KeyBoardLayout keyBoardLayout, ImageView moreIcon2
      , NestedScrollView scrollView, ImageView shareIcon2, DocTextControlBinding createDocTextControl
      , RelativeLayout bottomLayout, ThoughtsWebView webView, LinearLayout footerLayout, TextView footerText) {
    super(bindingComponent, root, localFieldCount);
    this.overlayView = overlayView;
    this.favoriteIcon = favoriteIcon;
    this.bottomMoreIcon = bottomMoreIcon;
    this.shareIcon = shareIcon;
    this.textStatusBottomSheet = textStatusBottomSheet;
    // Each included layout's binding is linked right after it is stored, so rebind requests from
    // the child are routed through this parent and run as part of its pass.
    setContainedBinding(this.textStatusBottomSheet);
    this.toolbarLayout = toolbarLayout;
    this.moreIcon = moreIcon;
    this.coordinatorLayout = coordinatorLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.bottomFavoriteIcon = bottomFavoriteIcon;
    this.textInsetBottomSheet = textInsetBottomSheet;
    setContainedBinding(this.textInsetBottomSheet);
    this.keyBoardLayout = keyBoardLayout;
    this.moreIcon2 = moreIcon2;
    this.scrollView = scrollView;
    this.shareIcon2 = shareIcon2;
    this.createDocTextControl = createDocTextControl;
    setContainedBinding(this.createDocTextControl);
    this.bottomLayout = bottomLayout;
    this.webView = webView;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
  }

  /**
   * Callers set the model here instead of writing the field, because the implementation also
   * registers for its changes and marks every view dirty.
   */
  public abstract void setViewModel(@Nullable DocumentDetailViewModel viewModel);
}
