/*
 * Static helpers that push values from bindings into views. The image methods hand the view and
 * URL to the ImageLoader2 singleton, while setImageBitmap and setVisible change the view directly.
 * Each list setter looks up the RecyclerView's current adapter and acts only when it is the
 * expected adapter type, passing that adapter a new ArrayList copy of the list. A null or
 * different adapter makes the call a no-op. The two recent-node setters also jump back to the
 * first row after replacing the data.
 */
package com.lanvaza.thoughts.databinding;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lanvaza.thoughts.collaborator.adapter.CollaboratorAdapter;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.home.adapter.OrganizationAdapter;
import com.lanvaza.thoughts.member.adapter.MemberListAdapter;
import com.lanvaza.thoughts.member.adapter.MemberSearchAdapter;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.thoughts.model.RecentNode;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.recent.adapter.RecentNodeAdapter;
import com.lanvaza.thoughts.recent.adapter.RecentTypedAdapter;

import java.util.ArrayList;
import java.util.List;

public final class BindingAdapters {
    /**
     * 加载图片
     *
     * @param imageView 指定ImageView
     * @param url       图片url
     */
    public static void loadImage(ImageView imageView, String url) {
        ImageLoader2.getInstance().displayImage(imageView, url);
    }

    public static void loadCircleImage(ImageView iconIv, String url) {
        ImageLoader2.getInstance().displayCircleImage(iconIv, url);
    }

    public static void loadThumbnail(ImageView imageView, String url) {
        ImageLoader2.getInstance().displayThumbnail(imageView, url);
    }

    /**
     * A null bitmap is ignored, so the view keeps whatever image it already shows.
     */
    public static void setImageBitmap(ImageView iv, Bitmap bitmap) {
        if (bitmap != null) iv.setImageBitmap(bitmap);
    }

    /**
     * False maps to GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
     */
    public static void setVisible(View v, boolean visible) {
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * When the adapter matches, a null list throws from the ArrayList copy constructor before the
     * adapter is reached; the same holds for every list setter below.
     */
    public static void setOrganizations(RecyclerView listView, List<Organization> organizations) {
        RecyclerView.Adapter adapter = listView.getAdapter();
        if (adapter instanceof OrganizationAdapter) {
            ((OrganizationAdapter) adapter).setOrganizations(new ArrayList<>(organizations));
        }
    }

    /**
     * Requires the layout manager to be a LinearLayoutManager, and a GridLayoutManager qualifies
     * as a subclass. Scrolling to position 0 after swapping in the nodes shows the replaced list
     * from its first item.
     */
    public static void setRecentNodes(RecyclerView listView, List<RecentNode> nodes) {
        RecyclerView.Adapter adapter = listView.getAdapter();
        if (adapter instanceof RecentTypedAdapter) {
            ((RecentTypedAdapter) adapter).setNodes(new ArrayList<>(nodes));
            ((LinearLayoutManager) listView.getLayoutManager()).scrollToPosition(0);
        }
    }

    /**
     * Same steps as setRecentNodes but for RecentNodeAdapter; the cast still names
     * LinearLayoutManager, which a GridLayoutManager satisfies.
     */
    public static void setRecentNodesGrid(RecyclerView listView, List<RecentNode> nodes) {
        RecyclerView.Adapter adapter = listView.getAdapter();
        if (adapter instanceof RecentNodeAdapter) {
            ((RecentNodeAdapter) adapter).setNodes(new ArrayList<>(nodes));
            ((LinearLayoutManager) listView.getLayoutManager()).scrollToPosition(0);
        }
    }

    public static void setWorkspaceMembers(RecyclerView listView, List<WorkspaceMember> members) {
        RecyclerView.Adapter adapter = listView.getAdapter();
        if (adapter instanceof MemberListAdapter) {
            ((MemberListAdapter) adapter).updateMembers(new ArrayList<>(members));
        }
    }

    public static void setNodeMembers(RecyclerView listView, List<NodeMember> members) {
        RecyclerView.Adapter adapter = listView.getAdapter();
        if (adapter instanceof CollaboratorAdapter) {
            ((CollaboratorAdapter) adapter).updateMembers(new ArrayList<>(members));
        }
    }

    public static void setWorkspaceMemberList(RecyclerView listView, List<WorkspaceMember> members) {
        RecyclerView.Adapter adapter = listView.getAdapter();
        if (adapter instanceof MemberSearchAdapter) {
            ((MemberSearchAdapter) adapter).updateMembers(new ArrayList<>(members));
        }
    }
}
