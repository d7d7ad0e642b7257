/*
 * Renders a team entry in the collaborator list: a role label from its effective role, then the
 * team logo, member count and name. updateState then decides whether the viewer may act on the
 * entry. It tints the trailing arrow and the role text with one of two fixed colours to match that
 * decision and enables or disables the card, which carries the click listener. With no role set,
 * updateState changes nothing.
 */
package com.lanvaza.thoughts.collaborator.adapter.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.collaborator.role.RoleUtils;
import com.lanvaza.thoughts.databinding.TeamItemBinding2;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.util.MemberUtils;

import java.util.Objects;

public class TeamMemberViewHolder extends RecyclerView.ViewHolder {

    private TeamItemBinding2 binding;
    private NodeMember member;

    private int disabledColor;
    private int enabledColor;

    public TeamMemberViewHolder(TeamItemBinding2 binding, ItemClickListener<NodeMember> listener) {
        super(binding.getRoot());

        this.binding = binding;

        // Debounced click that reads member at tap time, so it reports the entry from the latest
        // bind.
        binding.cardView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                listener.onItemClick(v, getAdapterPosition(), member);
            }
        });

        // Parsed once per holder, not on each bind.
        disabledColor = Color.parseColor("#FFCCCCCC");
        enabledColor = Color.parseColor("#FFA6A6A6");
    }

    public void bind(RoleMine role, NodeMember member) {
        this.member = member;

        String effectiveRole = RoleUtils.getEffectiveRole(member);
        binding.roleTv.setText(RoleUtils.getRoleLabel(effectiveRole));

        Team team = member.team;
        // Without a team, the logo, count and name keep whatever a previous bind set on this
        // recycled holder.
        if (team != null) {
            binding.teamLogo.setTeamIcon(team);

            String format = binding.getRoot().getContext().getString(R.string.team_member_count);
            // team_member_count is used as a String.format pattern with memberCount as its only
            // argument.
            binding.memberCountTv.setText(String.format(format, team.memberCount));

            binding.nameTv.setText(team.name);
        }

        updateState(role);
    }

    private void updateState(RoleMine role) {
        if (role == null) return;

        int color;
        boolean enabled;
        // isMe needs the member to carry a user whose _id equals the signed-in user id; a team
        // entry without a user is never isMe.
        boolean isMe = member.user != null && Objects.equals(AccountAgent.get().getUserId(), member.user._id);
        if (isMe) {
            enabled = true;
        } else {
            // Enabled only when compareRoleIds returns exactly 1 for the fixed id against the
            // viewer's role id; any other result disables the card.
            int res = MemberUtils.compareRoleIds("000000000000000000001000", role._id);
            enabled = (res == 1);
        }

        if (enabled) {
            color = enabledColor;
        } else {
            color = disabledColor;
        }

        // The drawable is wrapped before it is tinted, and its bounds are set by hand because
        // setCompoundDrawables does not size drawables the way its WithIntrinsicBounds variant
        // does.
        Drawable rightDrawable = ContextCompat.getDrawable(
                itemView.getContext(), R.drawable.icon_right);
        Drawable wrapper = DrawableCompat.wrap(rightDrawable);
        DrawableCompat.setTint(wrapper, color);  // 染色
        wrapper.setBounds(0, 0, wrapper.getMinimumWidth(), wrapper.getMinimumHeight());
        binding.roleTv.setCompoundDrawables(null, null, wrapper, null);
        binding.roleTv.setTextColor(color);

        binding.cardView.setEnabled(enabled);
    }
}
