/*
 * Holds typed references to the views of a favorites screen (app bar, avatar image, title text,
 * list and pull-to-refresh container) together with the FavoriteViewModel currently bound to them.
 * A subclass finds the views, passes them up through this constructor and implements setViewModel,
 * which stores the model and decides which views to refresh.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.thoughts.favourite.FavoriteViewModel;

public abstract class AbstractFavoriteBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final ImageView avatarIv;

    @NonNull
    public final TextView favouriteTv;

    /**
     * Assigned only through setViewModel in a subclass and read by that subclass on each binding
     * pass; it may be null.
     */
    protected FavoriteViewModel mViewModel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    protected AbstractFavoriteBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppBarLayout appbar
            , ImageView avatarIv
            , TextView favouriteTv
            , RecyclerView recyclerView
            , SwipeRefreshLayout swipeRefresh
    ) {
        // localFieldCount is the number of observable slots the base class reserves for
        // updateRegistration calls.
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        this.avatarIv = avatarIv;
        this.favouriteTv = favouriteTv;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setViewModel(@Nullable FavoriteViewModel viewModel);
}
