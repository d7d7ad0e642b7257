/*
 * Static helpers that push workspace lists into a RecyclerView's adapter and toggle an empty-state
 * view. The two list setters act only when the attached adapter is of the expected type; otherwise
 * they do nothing.
 */
package com.lanvaza.thoughts.workspace;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvaza.thoughts.model.Workspace;

import java.util.ArrayList;
import java.util.List;

public final class WorkspaceBindings {
    public static void setRecentWorkspaces(RecyclerView recyclerView, List<Workspace> data) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Passes a copy, so later changes to the caller's list do not reach the adapter; data must
        // not be null.
        if (adapter instanceof RecentWorkspaceAdapter) {
            ((RecentWorkspaceAdapter) adapter).setWorkspaces(new ArrayList<>(data));
        }
    }

    public static void setWorkspaces(RecyclerView recyclerView, List<Workspace> orgWorkspaces, List<Workspace> privateWorkspaces) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof WorkspaceListAdapter) {
            ((WorkspaceListAdapter) adapter).updateWorkspaces(new ArrayList<>(orgWorkspaces), new ArrayList<>(privateWorkspaces));
        }
    }

    public static void setEmptyState(ViewGroup view, List<Workspace> orgWorkspaces, List<Workspace> privateWorkspaces, List<Workspace> recentWorkspaces) {
        // The view shows only when all three lists are empty; for example, sizes 0, 0 and 1 hide
        // it.
        if (orgWorkspaces.size() == 0 && privateWorkspaces.size() == 0 && recentWorkspaces.size() == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
