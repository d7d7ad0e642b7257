/*
 * Copy-and-bind adapter with the same shape as RecentNodeAdapter, but each row is bound by
 * RecentTypedViewHolder, whose time text depends on the node type. RecentFragment2 installs it
 * with its onItemClick handler.
 */
package com.lanvaza.thoughts.recent.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.NodeItemBinding;
import com.lanvaza.thoughts.model.RecentNode;
import com.lanvaza.thoughts.recent.adapter.holder.RecentTypedViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecentTypedAdapter extends RecyclerView.Adapter<RecentTypedViewHolder> {

    /**
     * Filled only through setNodes, which copies the caller's elements, so the caller may change
     * or reuse its list afterwards.
     */
    private List<RecentNode> nodes = new ArrayList<>();
    private ItemClickListener<RecentNode> listener;

    public RecentTypedAdapter(ItemClickListener<RecentNode> listener) {
        this.listener = listener;
    }

    /**
     * A null or empty argument clears all rows. Any call redraws every visible row, because it
     * uses notifyDataSetChanged instead of per-item events.
     */
    public void setNodes(List<RecentNode> nodes){
        if(nodes != null && !nodes.isEmpty()){
            this.nodes.clear();
            this.nodes.addAll(nodes);
            this.notifyDataSetChanged();
        } else {
            this.nodes.clear();
            this.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecentTypedViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        NodeItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_recent, viewGroup, false);
        return new RecentTypedViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentTypedViewHolder holder, int pos) {
        holder.bind(this.nodes.get(pos));
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }
}
