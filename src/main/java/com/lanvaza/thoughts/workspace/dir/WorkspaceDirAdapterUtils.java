/*
 * Static helpers that forward node data to the WorkspaceDirAdapter behind a RecyclerView. Each one
 * acts only when the view's adapter is a b, takes the WorkspaceDirAdapter from its a(), and does
 * nothing otherwise. The list-taking helpers ignore null and pass a fresh ArrayList copy of the
 * caller's list.
 */
package com.lanvaza.thoughts.workspace.dir;

import android.support.v7.widget.RecyclerView;

import com.lanvaza.thoughts.model.Node;

import java.util.ArrayList;
import java.util.List;

public class WorkspaceDirAdapterUtils {

    public static void setNodes(RecyclerView view, List<Node> list) {
        if (list == null) {
            return;
        }
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter instanceof com.headerfooter.songhang.library.b) {
            // The cast requires a() to return a WorkspaceDirAdapter; any other adapter there
            // throws ClassCastException.
            WorkspaceDirAdapter dirAdapter = (WorkspaceDirAdapter) ((com.headerfooter.songhang.library.b) adapter).a();
            dirAdapter.setNodes(new ArrayList<>(list));
        }
    }

    public static void appendNodes(RecyclerView view, List<Node> list) {
        if (list == null) {
            return;
        }
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter instanceof com.headerfooter.songhang.library.b) {
            WorkspaceDirAdapter dirAdapter = (WorkspaceDirAdapter) ((com.headerfooter.songhang.library.b) adapter).a();
            dirAdapter.appendNodes(new ArrayList<>(list));
        }
    }

    /**
     * Unlike the other two helpers, this one does no null check; WorkspaceDirAdapter.updateNode
     * ignores a null node itself.
     */
    public static void updateNode(RecyclerView view, Node node) {
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter instanceof com.headerfooter.songhang.library.b) {
            WorkspaceDirAdapter dirAdapter = (WorkspaceDirAdapter) ((com.headerfooter.songhang.library.b) adapter).a();
            dirAdapter.updateNode(node);
        }
    }
}
