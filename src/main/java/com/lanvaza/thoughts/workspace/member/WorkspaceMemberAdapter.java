/*
 * Lists a header row followed by workspace members in a RecyclerView. setMembers rebuilds the
 * backing list and applies the change through DiffUtil instead of a full refresh. Rows are told
 * apart by item class: a String is the header (view type 1001) and a WorkspaceMember is a member
 * card (1000). Member cards are bound with the current user's role id, read from the shared view
 * model, so each card can compare its role against that.
 */
package com.lanvaza.thoughts.workspace.member;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseDiffCallback;
import com.lanvaza.thoughts.base.BaseViewHolder;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.MemberCardBinding;
import com.lanvaza.thoughts.model.WorkspaceMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WorkspaceMemberAdapter extends RecyclerView.Adapter {


    /**
     * Mixed list of one "header" String followed by WorkspaceMember items. It stays empty until
     * the first setMembers.
     */
    private List<Object> items = new ArrayList<>();
    private ItemClickListener<WorkspaceMember> listener;
    private WorkspaceMemberViewModel viewModel;
    /**
     * A single instance is reused. setLists replaces its old and new lists on each update.
     */
    private WorkspaceMemberDiffCallback diffCallback = new WorkspaceMemberDiffCallback();

    public WorkspaceMemberAdapter(WorkspaceMemberViewModel viewModel, ItemClickListener<WorkspaceMember> listener) {
        this.viewModel = viewModel;
        this.listener = listener;
    }

    /**
     * A null list is ignored and leaves the rows as they were. An empty list still produces the
     * header.
     */
    public void setMembers(List<WorkspaceMember> members) {
        if (members == null) {
            return;
        }

        // Copies the current items before clearing, because items is the same object that becomes
        // the new list. Without the copy, both diff sides would be identical.
        List<Object> old = new ArrayList<>(items);
        items.clear();
        items.add("header");
        items.addAll(members);
        diffCallback.setLists(old, items);
        // detectMoves is false, so a reordered member appears as a removal plus an insertion. For
        // example, [header, A, B] becoming [header, B] removes A.
        DiffUtil.calculateDiff(diffCallback, false).dispatchUpdatesTo(this);
    }

    @Override
    public int getItemViewType(int position) {
        // Any String counts as the header, not only "header".
        if (items.get(position) instanceof String) {
            return 1001;
        }
        return 1000;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header is inflated once and never bound in onBindViewHolder.
        if (viewType == 1001) {
            ViewDataBinding headerBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.item_workspace_member_header,
                    parent,
                    false
            );
            return new BaseViewHolder(headerBinding);
        }
        MemberCardBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_workspace_member,
                parent,
                false
        );
        return new WorkspaceMemberViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1000) {
            WorkspaceMemberViewHolder vh = (WorkspaceMemberViewHolder) holder;
            // Until the view model finds the current member, the role id passed is "".
            vh.bind(((WorkspaceMember) items.get(position)), viewModel.currentMember == null ? "" : viewModel.currentMember.roleId);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * isSameItem and isSameContent apply the same comparison. So a member whose name, email,
     * avatar or role changes is treated as a different item and redrawn by removal and insertion,
     * not updated in place.
     */
    private class WorkspaceMemberDiffCallback extends BaseDiffCallback<Object> {

        @Override
        public boolean isSameItem(int oldPosition, int newPosition) {
            Object oldItem = oldList.get(oldPosition);
            Object newItem = newList.get(newPosition);
            if (oldItem instanceof WorkspaceMember && newItem instanceof WorkspaceMember) {
                WorkspaceMember itemOld = (WorkspaceMember) oldItem;
                WorkspaceMember itemNew = (WorkspaceMember) newItem;
                // Checked in order: user fields when both have a user, otherwise team name when
                // both have a team, otherwise organization name. If none apply, only id and roleId
                // are compared.
                if (itemOld.user != null && itemNew.user != null) {
                    return Objects.equals(itemOld.id, itemNew.id)
                            && Objects.equals(itemOld.roleId, itemNew.roleId)
                            && Objects.equals(itemOld.user.name, itemNew.user.name)
                            && Objects.equals(itemOld.user.email, itemNew.user.email)
                            && Objects.equals(itemOld.user.avatarUrl, itemNew.user.avatarUrl);
                }
                if (itemOld.team != null && itemNew.team != null) {
                    return Objects.equals(itemOld.id, itemNew.id)
                            && Objects.equals(itemOld.roleId, itemNew.roleId)
                            && Objects.equals(itemOld.team.name, itemNew.team.name);
                }
                if (itemOld.organization != null && itemNew.organization != null) {
                    return Objects.equals(itemOld.id, itemNew.id)
                            && Objects.equals(itemOld.roleId, itemNew.roleId)
                            && Objects.equals(itemOld.organization.name, itemNew.organization.name);
                }
                return Objects.equals(itemOld.id, itemNew.id)
                        && Objects.equals(itemOld.roleId, itemNew.roleId);
            }
            // Two Strings match, which keeps the header row in place. A String against a member
            // never matches.
            return oldItem instanceof String && newItem instanceof String;
        }

        @Override
        public boolean isSameContent(int oldPosition, int newPosition) {
            Object oldItem = oldList.get(oldPosition);
            Object newItem = newList.get(newPosition);
            if (oldItem instanceof WorkspaceMember && newItem instanceof WorkspaceMember) {
                WorkspaceMember itemOld = (WorkspaceMember) oldItem;
                WorkspaceMember itemNew = (WorkspaceMember) newItem;
                if (itemOld.user != null && itemNew.user != null) {
                    return Objects.equals(itemOld.id, itemNew.id)
                            && Objects.equals(itemOld.roleId, itemNew.roleId)
                            && Objects.equals(itemOld.user.name, itemNew.user.name)
                            && Objects.equals(itemOld.user.email, itemNew.user.email)
                            && Objects.equals(itemOld.user.avatarUrl, itemNew.user.avatarUrl);
                }
                if (itemOld.team != null && itemNew.team != null) {
                    return Objects.equals(itemOld.id, itemNew.id)
                            && Objects.equals(itemOld.roleId, itemNew.roleId)
                            && Objects.equals(itemOld.team.name, itemNew.team.name);
                }
                if (itemOld.organization != null && itemNew.organization != null) {
                    return Objects.equals(itemOld.id, itemNew.id)
                            && Objects.equals(itemOld.roleId, itemNew.roleId)
                            && Objects.equals(itemOld.organization.name, itemNew.organization.name);
                }
                return Objects.equals(itemOld.id, itemNew.id)
                        && Objects.equals(itemOld.roleId, itemNew.roleId);
            }
            return oldItem instanceof String && newItem instanceof String;
        }
    }


}
