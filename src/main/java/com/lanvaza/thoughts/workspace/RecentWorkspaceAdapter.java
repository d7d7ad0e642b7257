/*
 * Feeds a RecyclerView with recent workspace cards. setWorkspaces replaces the backing list and
 * refreshes every row, onCreateViewHolder inflates an item_workspace_recent card wrapped in
 * RecentWorkspaceViewHolder, and onBindViewHolder hands the workspace at each position to that
 * holder. Every row uses the same view type.
 */
package com.lanvaza.thoughts.workspace;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.WorkspaceCardBinding;
import com.lanvaza.thoughts.model.Workspace;

import java.util.ArrayList;
import java.util.List;

public class RecentWorkspaceAdapter extends RecyclerView.Adapter {
    private List<Workspace> workspaces = new ArrayList<>();
    /**
     * Handed to each new holder when it is created; if it is null, card clicks do nothing.
     */
    private ItemClickListener<Workspace> listener;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createRecentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns RecentWorkspaceViewHolder.
        bindRecentViewHolder((RecentWorkspaceViewHolder) holder, position);
    }

    public void setWorkspaces(List<Workspace> workspaces) {
        // A null or empty argument leaves the list empty, so getItemCount then returns 0.
        this.workspaces.clear();
        if (workspaces != null && !workspaces.isEmpty()) {
            this.workspaces.addAll(workspaces);
        }
        notifyDataSetChanged();
    }

    @NonNull
    public RecentWorkspaceViewHolder createRecentViewHolder(@NonNull ViewGroup parent, int viewType) {
        WorkspaceCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_workspace_recent, parent, false);
        return new RecentWorkspaceViewHolder(binding, listener);
    }

    public void bindRecentViewHolder(@NonNull RecentWorkspaceViewHolder holder, int position) {
        holder.bind(workspaces.get(position));
    }

    @Override
    public int getItemCount() {
        return workspaces.size();
    }
}
