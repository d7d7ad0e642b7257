/*
 * Feeds a RecyclerView with one flat list of recommendations: a heading string, then recommended
 * teams, then recommended members. setData rebuilds the mixed Object list, getItemViewType picks a
 * row kind from each entry's runtime class, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder casts the entry back to that class and hands it to its holder. The two click
 * listeners given at construction are passed to every team or member holder created, so taps reach
 * the caller together with the tapped item.
 */
package com.lanvaza.thoughts.workspace.member.add;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.TextViewHolder;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.ProjectCardBinding;
import com.lanvaza.thoughts.databinding.TeamCardBinding;
import com.lanvaza.thoughts.databinding.TextBaseBinding;
import com.lanvaza.thoughts.model.RecommendedWorkspaceMember;

import java.util.ArrayList;
import java.util.List;

/**
 * recommended member adapter
 */
public class RecommendedAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes that only need to differ from each other, since both onCreateViewHolder and
     * onBindViewHolder switch on what getItemViewType returns.
     */
    private static final int TYPE_TITLE = 1000;
    private static final int TYPE_TEAM = 1001;
    private static final int TYPE_MEMBER = 1002;

    private Context context;
    /**
     * Mixed list of String headings and model objects; the class of each entry decides its row
     * kind, so nothing but these kinds may be added.
     */
    private List<Object> items = new ArrayList<>();
    private ItemClickListener<RecommendedWorkspaceMember.RecommendedTeam> teamListener;
    private ItemClickListener<RecommendedWorkspaceMember.RecommendedMember> memberListener;

    public RecommendedAdapter(Context context,
                              ItemClickListener<RecommendedWorkspaceMember.RecommendedTeam> teamListener,
                              ItemClickListener<RecommendedWorkspaceMember.RecommendedMember> memberListener) {
        this.context = context;
        this.teamListener = teamListener;
        this.memberListener = memberListener;
    }

    /**
     * A null list leaves the current rows and skips the refresh. Two empty lists clear the rows
     * with no heading; otherwise, e.g. 2 teams and 3 members give 6 rows: heading at 0, teams at
     * 1–2, members at 3–5.
     */
    public void setData(List<RecommendedWorkspaceMember.RecommendedTeam> teams,
                        List<RecommendedWorkspaceMember.RecommendedMember> members) {
        if (teams == null || members == null) {
            return;
        }
        items.clear();
        if (!teams.isEmpty() || !members.isEmpty()) {
            String recommend = context.getString(R.string.recommend);
            items.add(recommend);
            items.addAll(teams);
            items.addAll(members);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is neither a String nor a RecommendedTeam counts as a member, so the
        // member cast in onBindViewHolder depends on setData adding only members after the teams.
        Object t = items.get(position);
        if (t instanceof String) {
            return TYPE_TITLE;
        } else if (t instanceof RecommendedWorkspaceMember.RecommendedTeam) {
            return TYPE_TEAM;
        } else {
            return TYPE_MEMBER;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TEAM: {
                TeamCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_workspace_recommended_team, parent, false);
                return new RecommendTeamViewHolder(binding, teamListener);
            }
            case TYPE_MEMBER: {
                ProjectCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_workspace_recommended_member, parent, false);
                return new RecommendMemberViewHolder(binding, memberListener);
            }
            case TYPE_TITLE:
            default: {
                TextBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_text, parent, false);
                return new TextViewHolder(binding);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The heading text is set from R.string.recommend again rather than read from the stored
        // string, which holds the same resource text.
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                TextViewHolder vh1 = (TextViewHolder) holder;
                vh1.setTitle(R.string.recommend);
                break;
            case TYPE_TEAM:
                ((RecommendTeamViewHolder) holder).bind((RecommendedWorkspaceMember.RecommendedTeam) items.get(position));
                break;
            case TYPE_MEMBER:
                ((RecommendMemberViewHolder) holder).bind((RecommendedWorkspaceMember.RecommendedMember) items.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
