/*
 * Static helpers that push member and team lists into a RecyclerView's adapter. They act only when
 * the adapter is of the expected type and do nothing otherwise.
 */
package com.lanvaza.thoughts.collaborator;

import android.support.v7.widget.RecyclerView;

import com.lanvaza.thoughts.collaborator.adapter.OrgMemberAndTeamAdapter;
import com.lanvaza.thoughts.collaborator.adapter.WorkspaceMemberAdapter;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.WorkspaceMember;

import java.util.ArrayList;
import java.util.List;

/**
 * update adapter
 */

public class AdapterUpdater {

    public static void setOrgMembersAndTeams(RecyclerView rv, List<OrganizationMember> members, List<Team>
            teams) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Copies of both lists are handed over, and the adapter places teams before members.
        if (adapter instanceof OrgMemberAndTeamAdapter) {
            ((OrgMemberAndTeamAdapter) adapter).setItems(new ArrayList<>(members), new
                    ArrayList<>(teams));
        }
    }

    public static void setWorkspaceMembers(RecyclerView rv, List<WorkspaceMember> members) {
        // A null list returns early and leaves the adapter's current rows as they are.
        if (members == null) return;
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter instanceof WorkspaceMemberAdapter) {
            ((WorkspaceMemberAdapter) adapter).setItems(new ArrayList<>(members));
        }
    }

}
