/*
 * Copies a favorites list into a RecyclerView whose adapter is a FavoriteAdapter and does nothing
 * when there is another adapter or none.
 */
package com.lanvaza.thoughts.favourite;

import android.support.v7.widget.RecyclerView;

import com.lanvaza.thoughts.model.Favorite;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListBinder {

    public static void bindFavorites(final RecyclerView recyclerView, final List<Favorite> favorites) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof FavoriteAdapter) {
            FavoriteAdapter favoriteAdapter = (FavoriteAdapter) adapter;
            // The copy throws NullPointerException on a null list, so setFavorites never receives
            // null from here.
            favoriteAdapter.setFavorites(new ArrayList<>(favorites));
        }
    }
}
