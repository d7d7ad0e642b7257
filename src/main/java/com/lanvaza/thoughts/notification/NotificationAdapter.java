/*
 * Supplies notification rows to a RecyclerView. setItems swaps the whole backing list and triggers
 * a full redraw. onCreateViewHolder inflates a row and hands it the one click listener given to
 * the constructor. onBindViewHolder passes the notification at a position to that holder's bind.
 */
package com.lanvaza.thoughts.notification;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.ActivityItemBindingBase;
import com.lanvaza.thoughts.model.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> {

    /**
     * Owned by the adapter: setItems copies the entries in, so later edits to the caller's list
     * are not seen until the next setItems.
     */
    private List<Notification> items;
    private ItemClickListener<Notification> itemListener;

    public NotificationAdapter(final ItemClickListener<Notification> listener) {
        this.items = new ArrayList<>();
        itemListener = listener;
    }

    public void setItems(List<Notification> items) {
        // A null list is ignored, so the rows already shown remain.
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        // Redraws every row, since no per-row change is worked out.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                     final int viewType) {
        ActivityItemBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_notification, parent, false);
        return new NotificationViewHolder(binding, itemListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final NotificationViewHolder holder, final int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
