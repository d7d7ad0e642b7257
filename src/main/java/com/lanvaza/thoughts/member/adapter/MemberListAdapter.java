/*
 * Feeds a RecyclerView with a count header followed by workspace members, and updates it through
 * DiffUtil instead of a full rebind. updateMembers rebuilds the single items list as one "header"
 * string plus the members, hands the old and new lists to MemberDiffCallback, and dispatches the
 * computed changes. getItemViewType maps the header to 1001 and members to 1000, and that code
 * picks both the layout in onCreateViewHolder and the binding path in onBindViewHolder. Member
 * rows also read presenter.currentMember's role so each row can decide whether it is clickable.
 */
package com.lanvaza.thoughts.member.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseDiffCallback;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.AbstractCardBinding;
import com.lanvaza.thoughts.databinding.AbstractTextBinding;
import com.lanvaza.thoughts.member.adapter.holder.MemberCountViewHolder;
import com.lanvaza.thoughts.member.adapter.holder.MemberViewHolder;
import com.lanvaza.thoughts.member.list.MemberListViewModel;
import com.lanvaza.thoughts.model.WorkspaceMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MemberListAdapter extends RecyclerView.Adapter {
    /**
     * Mixed list: once members have been set, position 0 holds a String header and every later
     * entry is a WorkspaceMember.
     */
    private List<Object> items = new ArrayList<>();
    private MemberDiffCallback diffCallback = new MemberDiffCallback();

    private MemberListViewModel presenter;
    private ItemClickListener<WorkspaceMember> listener;

    public MemberListAdapter(MemberListViewModel presenter, ItemClickListener<WorkspaceMember> listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    public void updateMembers(List<WorkspaceMember> addItems) {
        // Null or empty input is ignored, so the current list, header included, stays on screen.
        if (addItems == null || addItems.isEmpty()) {
            return;
        }

        // Copied before clearing, since items is cleared and refilled in place; without the copy
        // the diff would compare the new list with itself and dispatch no changes.
        List<Object> oldItems = new ArrayList<>(items);
        items.clear();
        items.add("header");
        items.addAll(addItems);

        diffCallback.setLists(oldItems, items);
        // Move detection is off, so a member that changed position is reported as a removal plus
        // an insertion.
        DiffUtil.calculateDiff(diffCallback, false).dispatchUpdatesTo(this);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Any String counts as the header.
        if (item instanceof String) {
            return 1001;
        }
        return 1000;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1001) {
            AbstractTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_member_count, parent, false);
            return new MemberCountViewHolder(binding);
        }

        AbstractCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_member, parent, false);
        return new MemberViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Passes the viewer's role id, or an empty one when no current member is known, so
        // MemberViewHolder can compare roles.
        if (type == 1000) {
            ((MemberViewHolder) holder).bind((WorkspaceMember) items.get(position),
                    presenter.currentMember == null ? "" : presenter.currentMember.roleId);
        } else if (type == 1001) {
            if (holder instanceof MemberCountViewHolder) {
                // Subtracts the header from the size: three members give four items and the text
                // "3".
                String count = String.valueOf(items.isEmpty() ? 0 : items.size() - 1);
                ((MemberCountViewHolder) holder).setCount(count);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Member identity compares id, role and the user's name, email and avatar, so a change to any
     * of them makes DiffUtil treat the row as removed and reinserted rather than changed.
     */
    private class MemberDiffCallback extends BaseDiffCallback<Object> {

        @Override
        public boolean isSameItem(int oldItemPosition, int newItemPosition) {
            Object oldItem = oldList.get(oldItemPosition);
            Object newItem = newList.get(newItemPosition);

            if (oldItem instanceof WorkspaceMember && newItem instanceof WorkspaceMember) {
                WorkspaceMember oldMember = (WorkspaceMember) oldItem;
                WorkspaceMember newMember = (WorkspaceMember) newItem;
                return Objects.equals(oldMember.id, newMember.id)
                        && Objects.equals(oldMember.roleId, newMember.roleId)
                        && Objects.equals(oldMember.user.name, newMember.user.name)
                        && Objects.equals(oldMember.user.email, newMember.user.email)
                        && Objects.equals(oldMember.user.avatarUrl, newMember.user.avatarUrl);
            } else if (oldItem instanceof String && newItem instanceof String) {
                // Headers always match each other, so the header row keeps its view holder across
                // updates.
                return true;
            }

            return false;
        }

        @Override
        public boolean isSameContent(int oldItemPosition, int newItemPosition) {
            Object oldItem = oldList.get(oldItemPosition);
            Object newItem = newList.get(newItemPosition);

            if (oldItem instanceof WorkspaceMember && newItem instanceof WorkspaceMember) {
                WorkspaceMember oldMember = (WorkspaceMember) oldItem;
                WorkspaceMember newMember = (WorkspaceMember) newItem;
                return Objects.equals(oldMember.id, newMember.id)
                        && Objects.equals(oldMember.roleId, newMember.roleId)
                        && Objects.equals(oldMember.user.name, newMember.user.name)
                        && Objects.equals(oldMember.user.email, newMember.user.email)
                        && Objects.equals(oldMember.user.avatarUrl, newMember.user.avatarUrl);
            } else if (oldItem instanceof String && newItem instanceof String) {
                // The header content counts as changed only when the list size changed, which
                // rebinds it with the new member count.
                return oldList.size() == newList.size();
            }

            return false;
        }
    }
}
