/*
 * RecyclerView adapter that flattens teams and organization members into one list of rows, each
 * section led by a text header. setItems rebuilds the row list and getItemViewType maps each row
 * to an ItemType code. onCreateViewHolder builds a holder for each code, and onBindViewHolder
 * casts the row back to its model. Clicks on team rows and member rows go to the two listeners
 * given to the constructor.
 */
package com.lanvaza.thoughts.collaborator.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.TextViewHolder;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.collaborator.adapter.viewholder.OrganizationMemberViewHolder;
import com.lanvaza.thoughts.collaborator.adapter.viewholder.TeamViewHolder;
import com.lanvaza.thoughts.databinding.SelectableItemBinding;
import com.lanvaza.thoughts.databinding.TeamItemBinding;
import com.lanvaza.thoughts.databinding.TextBaseBinding;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.Team;

import java.util.ArrayList;
import java.util.List;

public class OrgMemberAndTeamAdapter extends RecyclerView.Adapter {

    /**
     * Mixed rows in display order: String headers, Team objects and OrganizationMember objects.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Used to read the header strings, both when building rows and when telling the two headers
     * apart.
     */
    private Context context;

    private ItemClickListener<OrganizationMember> memberListener;

    private ItemClickListener<Team> teamListener;

    public OrgMemberAndTeamAdapter(Context context,
                                   ItemClickListener<OrganizationMember> memberListener,
                                   ItemClickListener<Team> teamListener) {
        this.context = context;
        this.memberListener = memberListener;
        this.teamListener = teamListener;
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<OrganizationMember> members, List<Team> teams) {
        items.clear();

        // A section whose list is null or empty gets no header. Example: 2 teams and 3 members
        // give 7 rows, with the team header at 0, teams at 1 and 2, the member header at 3, and
        // members at 4 to 6.
        if (teams != null && !teams.isEmpty()) {
            String title = context.getString(R.string.org_team);
            items.add(title);
            items.addAll(teams);
        }
        if (members != null && !members.isEmpty()) {
            String title = context.getString(R.string.member);
            items.add(title);
            items.addAll(members);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Headers are told apart by comparing their text with the team header string; any other
        // String counts as the member header.
        if (item instanceof String) {
            String t = (String) item;
            return context.getString(R.string.org_team).equals(t) ? ItemType.TEAM_TITLE.code :
                    ItemType
                    .MEMBER_TITLE.code;
        } else if (item instanceof Team) {
            return ItemType.TEAM.code;
        }
        // Any row that is neither a String nor a Team is treated as a member row.
        return ItemType.MEMBER.code;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The case values are the ItemType codes: 1000 team header, 1001 team, 1002 member header,
        // 1003 member. An unknown code builds a member holder.
        switch (viewType) {
            case 1000:
                TextBaseBinding headerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_text, parent, false);
                return new TextViewHolder(headerBinding);
            case 1001:
                TeamItemBinding teamBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_add_node_team, parent, false);
                return new TeamViewHolder(teamBinding, teamListener);
            case 1002:
                TextBaseBinding headerBinding2 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_text, parent, false);
                return new TextViewHolder(headerBinding2);
            case 1003:
            default:
                SelectableItemBinding memberBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                        , R.layout.item_add_node_member, parent, false);
                return new OrganizationMemberViewHolder(memberBinding, memberListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the row, so each cast below matches the holder that
        // onCreateViewHolder built for the same code.
        ItemType type = ItemType.withCode(getItemViewType(position));
        switch (type) {
            // Header titles are set from the string resources, not from the String stored in the
            // row.
            case TEAM_TITLE:
                ((TextViewHolder) holder).setTitle(R.string.org_team);
                break;
            case MEMBER_TITLE:
                ((TextViewHolder) holder).setTitle(R.string.member);
                break;
            case MEMBER:
                ((OrganizationMemberViewHolder) holder).bind((OrganizationMember) items.get
                        (position));
                break;
            case TEAM:
                ((TeamViewHolder) holder).bind((Team) items.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The codes double as RecyclerView view types, so they must stay distinct and must match the
     * case labels in onCreateViewHolder.
     */
    private enum ItemType {
        TEAM_TITLE(1000), TEAM(1001), MEMBER_TITLE(1002), MEMBER(1003);

        int code;

        ItemType(int code) {
            this.code = code;
        }

        /**
         * Maps a view type code to its item type, falling back to MEMBER.
         */
        public static ItemType withCode(int code) {
            ItemType[] types = ItemType.values();
            // A linear scan over the four constants: for example, 1002 returns MEMBER_TITLE and 42
            // falls through to the fallback.
            for (ItemType type : types) {
                if (type.code == code) {
                    return type;
                }
            }
            return ItemType.MEMBER;
        }
    }
}
