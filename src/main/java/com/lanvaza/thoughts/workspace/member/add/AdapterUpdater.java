/*
 * Static helpers that push fresh member and team lists into a RecyclerView's adapter, and do
 * nothing when the adapter is missing or of another type.
 */
package com.lanvaza.thoughts.workspace.member.add;

import android.support.v7.widget.RecyclerView;

import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.RecommendedWorkspaceMember.RecommendedMember;
import com.lanvaza.thoughts.model.RecommendedWorkspaceMember.RecommendedTeam;
import com.lanvaza.thoughts.model.Team;

import java.util.ArrayList;
import java.util.List;

public class AdapterUpdater {

    /**
     * Copies both lists into new ArrayLists before handing them over, so later changes to the
     * caller's lists do not reach the adapter; a null list makes the copy throw.
     */
    public static void updateOrganizationAdapter(final RecyclerView view, final List<OrganizationMember> members, final List<Team> teams) {
        final RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter instanceof WorkspaceMemberSearchAdapter) {
            ((WorkspaceMemberSearchAdapter) adapter).setData(
                    new ArrayList<>(members),
                    new ArrayList<>(teams));
        }
    }

    /**
     * The adapter takes teams first and members second, the reverse of the parameter order.
     */
    public static void updateRecommendAdapter(final RecyclerView view, final List<RecommendedMember> members, final List<RecommendedTeam> teams) {
        final RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter instanceof RecommendedAdapter) {
            ((RecommendedAdapter) adapter).setData(
                    new ArrayList<>(teams),
                    new ArrayList<>(members));
        }
    }
}
