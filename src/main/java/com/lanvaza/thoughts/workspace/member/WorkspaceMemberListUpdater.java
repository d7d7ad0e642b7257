/*
 * Hands a member list to the RecyclerView's WorkspaceMemberAdapter as a copy. A null list, a
 * missing adapter or any other adapter type leaves the view untouched.
 */
package com.lanvaza.thoughts.workspace.member;

import android.support.v7.widget.RecyclerView;

import com.lanvaza.thoughts.model.WorkspaceMember;

import java.util.ArrayList;
import java.util.List;

public class WorkspaceMemberListUpdater {

    public static void updateMembers(
            RecyclerView recyclerView,
            List<WorkspaceMember> members) {
        if (members == null) {
            return;
        }

        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof WorkspaceMemberAdapter) {
            ((WorkspaceMemberAdapter) adapter).setMembers(new ArrayList<>(members));
        }
    }
}
