/*
 * Shows one workspace member, either a user or a team, as a pickable row with an add button whose
 * tap reports the bound member and its adapter position. For a user, the avatar and a path that
 * falls back to the no-team text are shown. For a team, the avatar is swapped for the team logo
 * and the path row is hidden when it is empty. The add button shows the added text and is disabled
 * once isAdded is set.
 */
package com.lanvaza.thoughts.collaborator.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.CardItemBindingBase;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.util2.EllipsisUtil;
import com.lanvaza.utils.StringUtils;

public class WorkspaceMemberViewHolder extends RecyclerView.ViewHolder {

    private CardItemBindingBase binding;
    private WorkspaceMember member;

    public WorkspaceMemberViewHolder(CardItemBindingBase binding,
                                     ItemClickListener<WorkspaceMember> listener) {
        super(binding.getRoot());

        this.binding = binding;

        // Reads member at tap time, so it reports the entry from the latest bind.
        binding.addTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                listener.onItemClick(v, getAdapterPosition(), member);
            }
        });
    }

    public void bind(WorkspaceMember member) {
        this.member = member;

        User user = member.user;
        Team team = member.team;

        // The user branch wins when both user and team are set, so such an entry is shown as a
        // user.
        if (user != null) {
            binding.avatarIv.setVisibility(View.VISIBLE);
            // The team logo is removed from layout for users, while the avatar stays INVISIBLE for
            // teams and so keeps its space.
            binding.teamLogo.setVisibility(View.GONE);

            ImageLoader2.get().loadAvatar(binding.avatarIv, user.avatarUrl);
            binding.nameTv.setText(user.name);

            String pathStr = user.getPathStr();
            TextView pathText = binding.pathTv;
            // A user's path row is always visible, showing no_team when the path is null or empty.
            pathText.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(pathStr)) {
                pathText.setText(R.string.no_team);
            } else {
                pathText.setText(pathStr);
                EllipsisUtil.setEllipsisDrawable(pathText, R.drawable.icon_caret_down);
            }

        } else if (team != null) {
            binding.avatarIv.setVisibility(View.INVISIBLE);
            binding.teamLogo.setVisibility(View.VISIBLE);
            binding.teamLogo.setTeamIcon(team);
            binding.nameTv.setText(team.name);

            String pathStr = team.getPathStr();
            // A team's path row is hidden when its path is empty.
            if (StringUtils.isEmpty(pathStr)) {
                binding.pathTv.setVisibility(View.GONE);
            } else {
                binding.pathTv.setVisibility(View.VISIBLE);
                binding.pathTv.setText(pathStr);
                EllipsisUtil.setEllipsisDrawable(binding.pathTv, R.drawable.icon_caret_down);
            }
        }

        // This runs even when neither user nor team is set; in that case only the add button
        // changes, and the other views keep their previous values.
        if (member.isAdded) {
            binding.addTv.setText(R.string.added);
            binding.addTv.setEnabled(false);
        } else {
            binding.addTv.setText(R.string.add);
            binding.addTv.setEnabled(true);
        }
    }
}
