/*
 * RecyclerView adapter that shows a titled list of workspace members. setItems puts a single
 * header row first and the members after it, and getItemViewType tells the two apart by the row's
 * class. Member rows get holders that report clicks to the listener passed to the constructor.
 */
package com.lanvaza.thoughts.collaborator.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.TextViewHolder;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.collaborator.adapter.viewholder.WorkspaceMemberViewHolder;
import com.lanvaza.thoughts.databinding.CardItemBindingBase;
import com.lanvaza.thoughts.databinding.TextBaseBinding;
import com.lanvaza.thoughts.model.WorkspaceMember;

import java.util.ArrayList;
import java.util.List;

public class WorkspaceMemberAdapter extends RecyclerView.Adapter {

    /**
     * After setItems has run, position 0 holds a String header placeholder and the members follow
     * from position 1 onward.
     */
    private List<Object> items = new ArrayList<>();
    private ItemClickListener<WorkspaceMember> listener;

    public WorkspaceMemberAdapter(ItemClickListener<WorkspaceMember> listener) {
        this.listener = listener;
    }

    public void setItems(List<WorkspaceMember> members) {
        // A null list keeps the current rows and skips the refresh.
        if (members == null) return;
        items.clear();
        // The header is added even for an empty member list, so 0 members give 1 row and 3 members
        // give 4 rows.
        items.add("header");
        items.addAll(members);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof String) {
            // 1000 is the header type and 1001 a member row; onCreateViewHolder and
            // onBindViewHolder test these same values.
            return 1000;
        } else {
            return 1001;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1000) {
            TextBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout
                    .item_text, parent, false);
            return new TextViewHolder(binding);
        }
        CardItemBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent
                .getContext()), R.layout.item_node_workspace_member, parent, false);
        return new WorkspaceMemberViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The header's title comes from a string resource; the stored String is never displayed.
        if (type == 1001) {
            ((WorkspaceMemberViewHolder) holder).bind((WorkspaceMember) items.get(position));
        } else {
            ((TextViewHolder) holder).setTitle(R.string.workspace_member);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
