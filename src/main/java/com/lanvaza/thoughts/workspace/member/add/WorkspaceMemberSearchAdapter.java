/*
 * Lays out search results as sections in one RecyclerView: a team heading followed by teams, then
 * a member heading followed by organization members, each section present only when it has
 * entries. setData builds the flat mixed list, getItemViewType tells the two headings apart by
 * comparing the string with the team heading resource, and the create and bind methods map the
 * four view types to holders. Team rows use SearchedTeamViewHolder and member rows
 * OrganizationMemberViewHolder, each given the matching listener from the constructor.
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
import com.lanvaza.thoughts.databinding.ProjectItemBinding;
import com.lanvaza.thoughts.databinding.TeamAddItemBinding;
import com.lanvaza.thoughts.databinding.TextBaseBinding;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * workspace member search adapter
 *
 */
public class WorkspaceMemberSearchAdapter extends RecyclerView.Adapter {

    /**
     * Both heading types share one layout and holder; they differ only in which string
     * onBindViewHolder sets.
     */
    private static final int TYPE_TITLE = 1000;
    private static final int TYPE_TEAM = 1001;
    private static final int TYPE_MEMBER_TITLE = 1002;
    private static final int TYPE_MEMBER = 1003;

    private Context context;
    /**
     * Holds heading Strings, Team objects and OrganizationMember objects in display order.
     */
    private List<Object> items = new ArrayList<>();
    private ItemClickListener<OrganizationMember> memberListener;
    private ItemClickListener<Team> teamListener;

    public WorkspaceMemberSearchAdapter(Context context,
                                        ItemClickListener<OrganizationMember> memberListener,
                                        ItemClickListener<Team> teamListener) {
        this.context = context;
        this.memberListener = memberListener;
        this.teamListener = teamListener;
    }

    /**
     * Takes members first but places teams first. A null or empty list drops its section including
     * its heading; e.g. 1 team and 2 members give 5 rows: team heading, team, member heading, two
     * members. With neither, the list ends up empty and the view is still refreshed.
     */
    public void setData(List<OrganizationMember> members, List<Team> teams) {
        items.clear();
        if (teams != null && !teams.isEmpty()) {
            String title = context.getString(R.string.org_team);
            items.add(title);
            items.addAll(teams);
        }
        if (members != null && !members.isEmpty()) {
            String title2 = context.getString(R.string.member);
            items.add(title2);
            items.addAll(members);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object t = items.get(position);
        if (t instanceof String) {
            String s = (String) t;
            // Headings are told apart by text alone: only a string equal to the team heading
            // resource is TYPE_TITLE, and any other string is taken as the member heading.
            if (context.getString(R.string.org_team).equals(s)) {
                return TYPE_TITLE;
            } else {
                return TYPE_MEMBER_TITLE;
            }
        } else if (t instanceof Team) {
            return TYPE_TEAM;
        } else {
            // Every entry that is neither a String nor a Team is treated as a member, matching
            // what setData adds.
            return TYPE_MEMBER;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
            case TYPE_MEMBER_TITLE: {
                TextBaseBinding textBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_text, parent, false);
                return new TextViewHolder(textBinding);
            }
            case TYPE_TEAM: {
                TeamAddItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_workspace_searched_team, parent, false);
                return new SearchedTeamViewHolder(binding, teamListener);
            }
            case TYPE_MEMBER:
            // Unknown view types fall through to a member row.
            default: {
                ProjectItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_workspace_searched_member, parent, false);
                return new OrganizationMemberViewHolder(binding, memberListener);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Heading text is set from the string resources again rather than from the stored strings.
        switch (getItemViewType(position)) {
            case TYPE_TITLE:
                TextViewHolder vh1 = (TextViewHolder) holder;
                vh1.setTitle(R.string.org_team);
                break;
            case TYPE_MEMBER_TITLE: {
                TextViewHolder vh2 = (TextViewHolder) holder;
                vh2.setTitle(R.string.member);
                break;
            }
            case TYPE_TEAM:
                ((SearchedTeamViewHolder) holder).bind((Team) items.get(position));
                break;
            case TYPE_MEMBER:
                ((OrganizationMemberViewHolder) holder).bind((OrganizationMember) items.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
