/*
 * Shows one team as a pickable row with name, icon, an optional path and an add button; a tap
 * reports the bound team and its adapter position. Once the team is marked added, the button shows
 * the added text and is disabled.
 */
package com.lanvaza.thoughts.collaborator.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.TeamItemBinding;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.util2.EllipsisUtil;
import com.lanvaza.utils.StringUtils;

public class TeamViewHolder extends RecyclerView.ViewHolder {

    private TeamItemBinding binding;
    private Team team;

    public TeamViewHolder(TeamItemBinding binding, ItemClickListener<Team> listener) {
        super(binding.getRoot());

        this.binding = binding;

        // Reads the team field at tap time, so a tap after bind(null) reports null.
        binding.addText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                listener.onItemClick(v, getAdapterPosition(), team);
            }
        });
    }

    public void bind(Team team) {
        this.team = team;

        // With a null team, every view keeps what the previous bind on this recycled holder set.
        if (team != null) {
            binding.nameText.setText(team.name);
            binding.teamIcon.setTeamIcon(team);

            String pathStr = team.getPathStr();
            TextView pathText = binding.pathText;
            // An empty path hides the path row entirely, whereas OrganizationMemberViewHolder
            // shows a no-team text instead.
            if (StringUtils.isEmpty(pathStr)) {
                pathText.setVisibility(View.GONE);
            } else {
                pathText.setVisibility(View.VISIBLE);
                pathText.setText(pathStr);
                EllipsisUtil.setEllipsisDrawable(pathText, R.drawable.icon_caret_down);
            }

            if (team.isAdded) {
                binding.addText.setText(R.string.added);
                binding.addText.setEnabled(false);
            } else {
                binding.addText.setText(R.string.add);
                binding.addText.setEnabled(true);
            }
        }
    }
}
