/*
 * Static helpers that copy typed lists into a MentionMemberAdapter's untyped item list, so one
 * adapter can show workspace members, organization members and teams. A list whose adapter is
 * anything else is left alone.
 */
package com.lanvaza.thoughts.comment.member;

import android.support.v7.widget.RecyclerView;

import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.WorkspaceMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the mention lists to the MentionMemberAdapter of a list; other adapters are ignored.
 */
public final class MentionBindingAdapters {

    private MentionBindingAdapters() {
    }

    /**
     * A null list gives an empty adapter rather than an error; the items are copied into a new
     * List<Object> because the adapter takes mixed types.
     */
    public static void setMembers(RecyclerView view, List<WorkspaceMember> members) {
        if (view.getAdapter() instanceof MentionMemberAdapter) {
            List<Object> items = new ArrayList<>();
            if (members != null) {
                items.addAll(members);
            }
            ((MentionMemberAdapter) view.getAdapter()).setItems(items);
        }
    }

    /**
     * Members first, then teams.
     */
    public static void setSearchResults(RecyclerView view, List<OrganizationMember> members, List<Team> teams) {
        // Either argument may be null and is then skipped. With 2 members and 3 teams the adapter
        // gets 5 rows, members at positions 0 and 1, teams at 2 to 4.
        if (view.getAdapter() instanceof MentionMemberAdapter) {
            List<Object> items = new ArrayList<>();
            if (members != null) {
                items.addAll(members);
            }
            if (teams != null) {
                items.addAll(teams);
            }
            ((MentionMemberAdapter) view.getAdapter()).setItems(items);
        }
    }
}
