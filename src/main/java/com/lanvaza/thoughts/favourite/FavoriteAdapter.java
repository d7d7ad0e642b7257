/*
 * Feeds a RecyclerView with favorite rows. setFavorites replaces the list. Each row view is
 * inflated from item_favourite through data binding and wrapped in a FavoriteViewHolder that
 * carries the constructor's click listener. Binding hands the favorite at the row's position to
 * that holder. Because the elements are copied into the adapter's own list, later changes to the
 * caller's list reach the screen only through another setFavorites call.
 */
package com.lanvaza.thoughts.favourite;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.FavoriteItemBinding;
import com.lanvaza.thoughts.model.Favorite;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter {

    /**
     * Adapter-owned backing list read by both getItemCount and bindItem. It changes only in
     * setFavorites, which notifies the view after every change.
     */
    private List<Favorite> favorites  = new ArrayList<Favorite>();

    private ItemClickListener<Favorite> itemClickListener;

    public FavoriteAdapter(ItemClickListener<Favorite> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null list returns early and leaves the current rows on screen. Otherwise the rows
     * are copied into the adapter's own list and fully redrawn.
     */
    public void setFavorites(List<Favorite> fva) {
        if (fva == null) {
            return;
        }
        favorites.clear();
        favorites.addAll(fva);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @NonNull
    public FavoriteViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches row views itself; attaching here
        // would add the view twice.
        FavoriteItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_favourite, parent, false);
        return new FavoriteViewHolder(binding, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a FavoriteViewHolder for every view
        // type; any other holder type would throw ClassCastException here.
        bindItem((FavoriteViewHolder) holder, position);
    }

    protected void bindItem(@NonNull FavoriteViewHolder holder, int position) {
        holder.bind(favorites.get(position));
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }
}
