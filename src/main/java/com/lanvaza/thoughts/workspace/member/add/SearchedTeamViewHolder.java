/*
 * Shows one team in search results with its name, icon, an optional path line and an add button
 * whose label and enabled state follow the team's isAdded flag. The constructor wires the button
 * once, and bind swaps in the team the click handler reports, so a recycled holder reports the
 * team it was last bound to.
 */
package com.lanvaza.thoughts.workspace.member.add;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.TeamAddItemBinding;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.util2.EllipsisUtil;
import com.lanvaza.utils.StringUtils;

/**
 * adapter view holder for team in search results
 */
public class SearchedTeamViewHolder extends RecyclerView.ViewHolder {

    private TeamAddItemBinding binding;
    private Team team;

    public SearchedTeamViewHolder(TeamAddItemBinding binding, final ItemClickListener<Team> listener) {
        super(binding.getRoot());
        this.binding = binding;
        // The handler reads the team field at tap time rather than capturing it here, so it
        // follows later bind calls; getAdapterPosition gives the row's current position.
        this.binding.addTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                listener.onItemClick(v, getAdapterPosition(), team);
            }
        });
    }

    public void bind(Team t) {
        // The field is assigned before the null check, so binding null makes later taps report
        // null while the views keep their old content.
        team = t;
        if (team == null) {
            return;
        }
        binding.nameTv.setText(team.name);
        binding.teamLogoIv.setTeamIcon(team);
        String path = team.getPathStr();
        // An empty path hides the line; otherwise it is shown with a caret drawable added through
        // EllipsisUtil.
        if (StringUtils.isEmpty(path)) {
            binding.pathTv.setVisibility(View.GONE);
        } else {
            binding.pathTv.setVisibility(View.VISIBLE);
            binding.pathTv.setText(path);
            EllipsisUtil.setEllipsisDrawable(binding.pathTv, R.drawable.icon_caret_down);
        }

        binding.pathTv.setText(path);

        // Added teams get a disabled button, so a row can't be tapped to invite the same team
        // again.
        if (team.isAdded) {
            binding.addTv.setText(R.string.added);
            binding.addTv.setEnabled(false);
        } else {
            binding.addTv.setText(R.string.add);
            binding.addTv.setEnabled(true);
        }
    }
}
