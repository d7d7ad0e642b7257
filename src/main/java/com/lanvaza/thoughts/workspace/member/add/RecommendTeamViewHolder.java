/*
 * Shows one recommended team, with its name, team icon and path, plus an add button that sends the
 * bound team to the listener. The button turns into a disabled added label once the team is in the
 * workspace.
 */
package com.lanvaza.thoughts.workspace.member.add;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.TeamCardBinding;
import com.lanvaza.thoughts.model.RecommendedWorkspaceMember.RecommendedTeam;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.util2.EllipsisUtil;
import com.lanvaza.utils.StringUtils;

public class RecommendTeamViewHolder extends RecyclerView.ViewHolder {

    private TeamCardBinding binding;

    private RecommendedTeam team;

    public RecommendTeamViewHolder(final TeamCardBinding binding, final ItemClickListener<RecommendedTeam> listener) {
        super(binding.getRoot());

        this.binding = binding;
        // The listener reads the team field when clicked, so it gets the latest bound team and the
        // current adapter position.
        this.binding.addText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(final View v) {
                listener.onItemClick(v, getAdapterPosition(), team);
            }
        });
    }

    public void bind(final RecommendedTeam team) {
        this.team = team;

        // A null team or teamInfo leaves the views unchanged; only the team field is updated.
        if (team != null && team.teamInfo != null) {
            final Team teamInfo = team.teamInfo;
            this.binding.nameText.setText(teamInfo.name);
            this.binding.teamLogo.setTeamIcon(teamInfo);

            final String path = teamInfo.getPathStr();
            // Unlike the member rows, an empty path hides the path line instead of showing a
            // no-team text.
            if (StringUtils.isEmpty(path)) {
                binding.pathText.setVisibility(View.GONE);
            } else {
                binding.pathText.setVisibility(View.VISIBLE);
                binding.pathText.setText(path);
                EllipsisUtil.setEllipsisDrawable(this.binding.pathText, R.drawable.icon_caret_down);
            }
            this.binding.pathText.setText(path);

            // Both button states are set explicitly because the holder is recycled across teams.
            if (team.isInWorkspace) {
                binding.addText.setText(R.string.added);
                binding.addText.setEnabled(false);
            } else {
                binding.addText.setText(R.string.add);
                binding.addText.setEnabled(true);
            }
        }
    }
}
