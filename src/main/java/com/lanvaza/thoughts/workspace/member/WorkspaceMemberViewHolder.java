/*
 * Binds one member card. A user shows an avatar, name and email, and a team shows its logo, name
 * and member count. The card is clickable only when the member's role compares as greater than the
 * current user's role. In that case the role text and arrow use the dark grey, and a click reports
 * the bound member to the listener. Otherwise they use the light grey and the card is disabled.
 */
package com.lanvaza.thoughts.workspace.member;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.MemberCardBinding;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.util.MemberUtils;

public class WorkspaceMemberViewHolder extends RecyclerView.ViewHolder {

    private MemberCardBinding binding;
    /**
     * Set in bind and read by the click listener, so a click reports the most recently bound
     * member.
     */
    private WorkspaceMember member;
    private int darkColor;
    private int lightColor;

    public WorkspaceMemberViewHolder(MemberCardBinding binding, ItemClickListener<WorkspaceMember> listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.binding.cardView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The listener is called without a null check, so the adapter must supply one.
                listener.onItemClick(v, getAdapterPosition(), member);
            }
        });
        lightColor = Color.parseColor("#FFCCCCCC");
        darkColor = Color.parseColor("#FFA6A6A6");
    }


    public void bind(WorkspaceMember member, String currentRoleId) {
        this.member = member;
        User user = member.user;
        Team team = member.team;
        // If a member has both a user and a team, the user branch wins.
        if (user != null) {
            binding.avatarImage.setVisibility(View.VISIBLE);
            binding.teamLogo.setVisibility(View.GONE);
            ImageLoader2.getInstance().displayImage(this.binding.avatarImage, user.avatarUrl);
            binding.nameText.setText(user.name);
            binding.emailText.setText(user.email);
        } else if (team != null) {
            // INVISIBLE keeps the avatar's space so text lines up with user rows.
            binding.avatarImage.setVisibility(View.INVISIBLE);
            binding.teamLogo.setVisibility(View.VISIBLE);
            binding.teamLogo.setTeamIcon(team);
            binding.nameText.setText(team.name);
            String teamMemberCountFormat = binding.getRoot().getContext().getString(R.string.team_member_count);
            binding.emailText.setText(String.format(teamMemberCountFormat, team.memberCount));
        }

        String roleName = MemberUtils.getRoleName(member.roleId);
        binding.roleText.setText(roleName);
        // True only when compareRoleIds returns exactly 1. Any other result, including a current
        // role id of "", leaves the card disabled and light.
        boolean greater = 1 == MemberUtils.compareRoleIds(member.roleId, currentRoleId);
        int color = greater ? darkColor : lightColor;
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_right));
        DrawableCompat.setTint(drawable, color);
        // setCompoundDrawables draws the drawable with its existing bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.roleText.setCompoundDrawables(null, null, drawable, null);
        binding.roleText.setTextColor(color);
        // A disabled card receives no clicks, so the role sheet cannot open for it.
        this.binding.cardView.setEnabled(greater);
    }
}
