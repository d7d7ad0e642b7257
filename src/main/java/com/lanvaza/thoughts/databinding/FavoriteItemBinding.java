/*
 * Exposes a favourite row's seven views as public final fields, including the row root itself as
 * rootLayout, plus one bindable Favorite. A subclass implements setFavorite to store the favourite
 * and rebind. getFavorite returns the last value set, or null.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.model.Favorite;

/**
 * Base binding for a favourite row (item_favourite), with the favourite as its variable.
 */
public abstract class FavoriteItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView descTv;
    @NonNull
    public final ImageView nodeIv;
    /**
     * Holds the row's root view itself, not a child view.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout thumbnailContainer;
    @NonNull
    public final TextView timeTagTv;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView workspaceNameTv;
    @Bindable
    protected Favorite mFavorite;

    /**
     * Parameters are in alphabetical order, and the subclass maps its id slots onto this order.
     */
    protected FavoriteItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView descTv
        , ImageView nodeIv
        , LinearLayout rootLayout
        , LinearLayout thumbnailContainer
        , TextView timeTagTv
        , TextView titleTv
        , TextView workspaceNameTv
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descTv = descTv;
        this.nodeIv = nodeIv;
        this.rootLayout = rootLayout;
        this.thumbnailContainer = thumbnailContainer;
        this.timeTagTv = timeTagTv;
        this.titleTv = titleTv;
        this.workspaceNameTv = workspaceNameTv;
    }

    /**
     * Null is allowed; the implementation then clears the bound texts.
     */
    public abstract void setFavorite(@Nullable Favorite favorite);

    @Nullable
    public Favorite getFavorite() {
        return mFavorite;
    }
}
