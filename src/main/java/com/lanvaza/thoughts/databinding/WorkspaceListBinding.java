/*
 * Declares the view references of the workspace list screen and its two bound variables, a view
 * model and a presenter. A subclass locates each view and passes it to the constructor, which
 * stores it in a final field. The subclass also implements the two setters.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.thoughts.workspace.index.WorkspaceListView;
import com.lanvaza.thoughts.workspace.index.WorkspaceListViewModel;

public abstract class WorkspaceListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;
  @NonNull
  public final ImageView backIcon;
  @NonNull
  public final ImageView addIcon;
  @NonNull
  public final ImageView searchIcon;
  @NonNull
  public final RecyclerView workspaceRecyclerView;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
  @NonNull
  public final TextView emptyText;
  /**
   * Both variables may be null and are meant to be written through the abstract setters below, not
   * directly by callers.
   */
  protected WorkspaceListViewModel workspaceListViewModel;
  protected WorkspaceListView presenter;

  /**
   * A subclass must pass the views in exactly this order; several of them share the ImageView
   * type, so a swap would not fail the cast.
   */
  protected WorkspaceListBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, AppBarLayout appBarLayout, ImageView backIcon, ImageView addIcon,
      ImageView searchIcon, RecyclerView workspaceRecyclerView, SwipeRefreshLayout refreshLayout,
      TextView emptyText) {
    super(bindingComponent, root, localFieldCount);
    this.appBarLayout = appBarLayout;
    this.backIcon = backIcon;
    this.addIcon = addIcon;
    this.searchIcon = searchIcon;
    this.workspaceRecyclerView = workspaceRecyclerView;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
  }

  /**
   * The subclass decides how the value reaches the protected field and when the views are
   * refreshed.
   */
  public abstract void setViewModel(@Nullable WorkspaceListViewModel viewModel);

  public abstract void setPresenter(@Nullable WorkspaceListView view);
}
