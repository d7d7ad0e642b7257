/*
 * RecyclerView adapter that keeps its own copy of a recent-node list and binds each entry into an
 * item_recent row through RecentNodeViewHolder. It passes the same click listener to every holder
 * it creates.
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
import com.lanvaza.thoughts.recent.adapter.holder.RecentNodeViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecentNodeAdapter extends RecyclerView.Adapter<RecentNodeViewHolder> {

    /**
     * Owned by the adapter; setNodes copies elements into it, so later changes to the caller's
     * list do not show until setNodes is called again.
     */
    private List<RecentNode> nodes = new ArrayList<>();
    private ItemClickListener<RecentNode> listener;

    public RecentNodeAdapter(ItemClickListener<RecentNode> listener) {
        this.listener = listener;
    }

    /**
     * Null and empty input both leave the adapter with no rows. In every case the whole list is
     * redrawn through notifyDataSetChanged rather than per-item change events.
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
    public RecentNodeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        NodeItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_recent, viewGroup, false);
        return new RecentNodeViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentNodeViewHolder holder, int pos) {
        holder.bind(this.nodes.get(pos));
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }
}
