/*
 * Shows member search results in a RecyclerView as a static header row followed by matching
 * members. updateMembers rebuilds the list and refreshes the whole view with notifyDataSetChanged,
 * while view types 1001 for the header string and 1000 for members choose the layout and the
 * binding path.
 */
package com.lanvaza.thoughts.member.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseViewHolder;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.AbstractCardBinding;
import com.lanvaza.thoughts.member.adapter.holder.MemberViewHolder;
import com.lanvaza.thoughts.member.list.MemberListViewModel;
import com.lanvaza.thoughts.model.WorkspaceMember;

import java.util.ArrayList;
import java.util.List;

public class MemberSearchAdapter extends RecyclerView.Adapter {
    private List<Object> items = new ArrayList<>();

    private MemberListViewModel presenter;
    private ItemClickListener<WorkspaceMember> listener;

    public MemberSearchAdapter(MemberListViewModel presenter, ItemClickListener<WorkspaceMember> listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    public void updateMembers(List<WorkspaceMember> addItems) {
        // Cleared on every call: null leaves the list empty with no header, while an empty list
        // leaves the header alone.
        items.clear();
        if (addItems != null) {
            items.add("header");
            items.addAll(addItems);
        }

        // A full rebind, with no per-item animations.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof String) {
            return 1001;
        }
        return 1000;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1001) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_member_search_header, parent, false);
            // The header layout gets a plain BaseViewHolder and is never bound with data.
            return new BaseViewHolder(binding);
        }

        AbstractCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_member, parent, false);
        return new MemberViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Only member rows are bound; the viewer's role id, or an empty one when no current member
        // is known, decides whether each row is clickable.
        if (type == 1000) {
            ((MemberViewHolder) holder).bind((WorkspaceMember) items.get(position),
                    presenter.currentMember == null ? "" : presenter.currentMember.roleId);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
