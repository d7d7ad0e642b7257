/*
 * Holds direct references to the comment-detail screen's views and a slot for a
 * CommentDetailViewModel. The views run from the toolbar and refresh layout to the comment list,
 * the empty-state text, and the input row with its edit field and send button. Subclasses pass
 * every view to the constructor, which stores each one in a final field. Subclasses also supply
 * setViewModel(), which decides how the model reaches the views.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.comment.CommentDetailViewModel;
import com.lanvaza.thoughts.widget.ContextMenuRecyclerView;
import com.lanvaza.thoughts.widget.KeyBoardLinearLayout;

public abstract class CommentDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarIv;
  @NonNull
  public final TextView authorTv;
  @NonNull
  public final ContextMenuRecyclerView commentList;
  @NonNull
  public final EditText commentEt;
  @NonNull
  public final TextView emptyTv;
  @NonNull
  public final LinearLayout inputContainer;
  @NonNull
  public final KeyBoardLinearLayout keyboardLayout;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final TextView sendTv;
  @NonNull
  public final Toolbar toolbar;
  /**
   * Protected so that only subclasses set it, through setViewModel(). It may be null, since that
   * setter accepts null.
   */
  protected CommentDetailViewModel viewModel;

  /**
   * Argument order differs from field order, so callers must pass views positionally as listed
   * here, not in the order the fields are declared.
   */
  protected CommentDetailBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView sendTv, LinearLayout inputContainer, ImageView avatarIv, TextView authorTv,
      EditText commentEt, KeyBoardLinearLayout keyboardLayout,
      ContextMenuRecyclerView commentList, NestedScrollView scrollView, TextView emptyTv,
      SwipeRefreshLayout refreshLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sendTv = sendTv;
    this.inputContainer = inputContainer;
    this.avatarIv = avatarIv;
    this.authorTv = authorTv;
    this.commentEt = commentEt;
    this.keyboardLayout = keyboardLayout;
    this.commentList = commentList;
    this.scrollView = scrollView;
    this.emptyTv = emptyTv;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable CommentDetailViewModel viewModel);
}
