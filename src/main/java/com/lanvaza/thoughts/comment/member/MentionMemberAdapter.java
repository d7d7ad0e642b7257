/*
 * Feeds one RecyclerView with mixed items: WorkspaceMember, OrganizationMember or Team objects.
 * The class of each item picks the view type, the view type picks the layout, and onBindViewHolder
 * casts the binding to the class made from that layout. Taps call the Listener with the user or
 * team of the row; a workspace member row reports its team when it has one, otherwise its user.
 */
package com.lanvaza.thoughts.comment.member;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.TeamInfoBindingBase;
import com.lanvaza.thoughts.databinding.TeamItemBindingBase;
import com.lanvaza.thoughts.databinding.UserItemBindingBase;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.thoughts.model.WorkspaceMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the mention picker: workspace members (a user or a team), or search results
 * (organization members and teams). A tap reports the user or the team.
 */
public class MentionMemberAdapter extends RecyclerView.Adapter<MentionMemberAdapter.Holder> {

    /**
     * Layout selectors: workspace member, organization member, and anything else, treated as a
     * team.
     */
    private static final int TYPE_WORKSPACE_MEMBER = 0;
    private static final int TYPE_ORGANIZATION_MEMBER = 1;
    private static final int TYPE_TEAM = 2;

    /**
     * The adapter's own copy; setItems refills it, so later changes to the caller's list are not
     * seen.
     */
    private final List<Object> items = new ArrayList<>();
    private final Listener listener;

    public MentionMemberAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        // Every row is rebound; no item diffing is done.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof WorkspaceMember) {
            return TYPE_WORKSPACE_MEMBER;
        }
        // Any item that is neither a WorkspaceMember nor an OrganizationMember gets the team type,
        // and onBindViewHolder then casts it to Team.
        return item instanceof OrganizationMember ? TYPE_ORGANIZATION_MEMBER : TYPE_TEAM;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each layout must produce the binding class that onBindViewHolder casts to for the same
        // type, or the cast fails at bind time.
        int layoutId;
        if (viewType == TYPE_WORKSPACE_MEMBER) {
            layoutId = R.layout.item_mention_all_member;
        } else if (viewType == TYPE_ORGANIZATION_MEMBER) {
            layoutId = R.layout.item_mention_search_member;
        } else {
            layoutId = R.layout.item_mention_search_team;
        }
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                layoutId, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        if (item instanceof WorkspaceMember) {
            bindWorkspaceMember((TeamItemBindingBase) holder.binding, (WorkspaceMember) item);
        } else if (item instanceof OrganizationMember) {
            // userInfo is passed on as it is; a null user reaches the listener unchanged.
            User user = ((OrganizationMember) item).userInfo;
            ((UserItemBindingBase) holder.binding).setUser(user);
            // Click listeners are set on every bind because holders are reused for other rows.
            holder.itemView.setOnClickListener(v -> listener.onUserSelected(user));
        } else {
            Team team = (Team) item;
            ((TeamInfoBindingBase) holder.binding).setTeam(team);
            holder.itemView.setOnClickListener(v -> listener.onTeamSelected(team));
        }
        // Applies the bound values now, so the row shows the new item before it is drawn instead
        // of on the next frame.
        holder.binding.executePendingBindings();
    }

    private void bindWorkspaceMember(TeamItemBindingBase binding, WorkspaceMember member) {
        // A team takes precedence when both team and user are set. Both icons get an explicit
        // visibility in each branch because a reused holder may still show the other kind of row.
        if (member.team != null) {
            binding.avatarIv.setVisibility(View.GONE);
            binding.teamLogo.setVisibility(View.VISIBLE);
            binding.teamLogo.setTeamIcon(member.team);
            binding.nameTv.setText(member.team.name);
            binding.getRoot().setOnClickListener(v -> listener.onTeamSelected(member.team));
        } else {
            User user = member.user;
            binding.teamLogo.setVisibility(View.GONE);
            binding.avatarIv.setVisibility(View.VISIBLE);
            // With no user the avatar is loaded from "" and the name is blank; the tap then passes
            // null.
            ImageLoader2.getInstance().loadAvatar(binding.avatarIv, user == null ? "" : user.avatarUrl);
            binding.nameTv.setText(user == null ? "" : user.name);
            binding.getRoot().setOnClickListener(v -> listener.onUserSelected(user));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface Listener {
        void onUserSelected(User user);

        void onTeamSelected(Team team);
    }
}
