/*
 * Feeds a RecyclerView with a mixed list of section header strings and NodeMember entries, and
 * picks a layout and view holder for each entry. updateMembers rebuilds the list as a share
 * header, then the members, then a second header placed before the first non-workspace member, and
 * diffs the old list against the new one through MemberDiffCallback. setRole and setNode store the
 * viewer's role and the current node, and onBindViewHolder passes them to the member holders;
 * either setter triggers a full rebind. Header rows bind nothing, and members are sent to the
 * user, workspace or team holder according to their boundType, tested through RoleUtils.
 */
package com.lanvaza.thoughts.collaborator.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.ExViewHolder;
import com.lanvaza.thoughts.base.BaseDiffCallback;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.collaborator.adapter.viewholder.TeamMemberViewHolder;
import com.lanvaza.thoughts.collaborator.adapter.viewholder.UserMemberViewHolder;
import com.lanvaza.thoughts.collaborator.adapter.viewholder.WorkspaceNodeViewHolder;
import com.lanvaza.thoughts.collaborator.role.RoleUtils;
import com.lanvaza.thoughts.databinding.AbstractSimpleBinding;
import com.lanvaza.thoughts.databinding.RoleItemBinding;
import com.lanvaza.thoughts.databinding.TeamItemBinding2;
import com.lanvaza.thoughts.databinding.UserItemBinding;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.RoleMine;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CollaboratorAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; gap and text
     * both inflate item_gap.
     */
    private static final int ITEM_TYPE_WORKSPACE = 1001;
    private static final int ITEM_TYPE_USER = 1003;
    private static final int ITEM_TYPE_GAP = 1000;
    private static final int ITEM_TYPE_TEXT = 1002;

    /**
     * Holds String headers and NodeMember entries in display order; updateMembers is the only
     * method here that fills it.
     */
    private List<Object> items = new ArrayList<>();
    private ItemClickListener<NodeMember> listener;
    private Context context;
    /**
     * Reused across updates; setLists hands it the previous and new lists before each diff.
     */
    private MemberDiffCallback diffCallback = new MemberDiffCallback();

    private Node node;
    private RoleMine role;

    public CollaboratorAdapter(Context context, ItemClickListener<NodeMember> listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null role makes each member holder's updateState return early, so enabled state and
     * colours stay as a previous bind left them.
     */
    public void setRole(RoleMine role) {
        this.role = role;
        notifyDataSetChanged();
    }

    public void setNode(Node node) {
        this.node = node;
        notifyDataSetChanged();
    }

    public void updateMembers(List<NodeMember> members) {
        // Null or empty input returns before anything is cleared, so the previous list stays on
        // screen.
        if (members == null || members.isEmpty()) return;

        // Copies the current list before it is cleared, because the diff needs the old entries
        // after items has been rebuilt.
        List<Object> oldList = new ArrayList<>(items);
        items.clear();
        items.add(context.getString(R.string.workspace_share));
        items.addAll(members);

        // 根据数据类型添加分组
        int index = 0;
        for (int i = 1; i < items.size(); i++) {
            NodeMember item = (NodeMember) items.get(i);
            if (!"workspace".equals(item.boundType)) {
                index = i;
                break;
            }
        }
        items.add(index, context.getString(R.string.member_share));

        // Both lists include their headers, so header moves count as list changes too.
        diffCallback.setLists(oldList, items);
        DiffUtil.calculateDiff(diffCallback, false).dispatchUpdatesTo(this);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to the gap type even though it holds a header string; gap and text share
        // a layout and neither binds data, so both render the same way.
        if (position == 0) {
            return ITEM_TYPE_GAP;
        }
        Object t = items.get(position);
        if (t instanceof String) {
            return ITEM_TYPE_TEXT;
        } else if (t instanceof NodeMember) {
            NodeMember nodeMember = (NodeMember) t;
            if (RoleUtils.isUser(nodeMember.boundType)) {
                return ITEM_TYPE_USER;
            }
            if (RoleUtils.isWorkspace(nodeMember.boundType)) {
                return ITEM_TYPE_WORKSPACE;
            }
            // Members that match neither the user test nor the workspace test get this code, which
            // onCreateViewHolder and onBindViewHolder send to the team holder.
            return 1004;
        }
        // updateMembers only adds Strings and NodeMembers, so its lists never produce this value.
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header rows get a plain ExViewHolder with no listener; only member holders receive the
        // click listener.
        if (viewType == ITEM_TYPE_GAP || viewType == ITEM_TYPE_TEXT) {
            AbstractSimpleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_gap, parent, false);
            return new ExViewHolder(binding);

        } else if (viewType == ITEM_TYPE_WORKSPACE) {
            RoleItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_collaborator_workspace, parent, false);
            return new WorkspaceNodeViewHolder(binding, listener);

        } else if (viewType == ITEM_TYPE_USER) {
            UserItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_collaborator_user, parent, false);
            return new UserMemberViewHolder(binding, listener);

        } else {
            TeamItemBinding2 binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_collaborator_team, parent, false);
            return new TeamMemberViewHolder(binding, listener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the same position, so each cast matches the holder
        // onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_TEXT || viewType == ITEM_TYPE_GAP) {
            return;
        } else if (viewType == ITEM_TYPE_USER) {
            UserMemberViewHolder holder2 = (UserMemberViewHolder) holder;
            holder2.bind(role, (NodeMember) items.get(position));
        } else if (viewType == ITEM_TYPE_WORKSPACE) {
            WorkspaceNodeViewHolder holder2 = (WorkspaceNodeViewHolder) holder;
            holder2.bind(node, role, (NodeMember) items.get(position));
        } else {
            TeamMemberViewHolder holder2 = (TeamMemberViewHolder) holder;
            holder2.bind(role, (NodeMember) items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Item identity and content use the same test, so a change in any compared field makes
     * DiffUtil treat the entry as removed and re-inserted rather than changed.
     */
    private class MemberDiffCallback extends BaseDiffCallback<Object> {
        @Override
        public boolean isSameContent(int oldPosition, int newPosition) {
            return isSame(oldPosition, newPosition);
        }

        @Override
        public boolean isSameItem(int oldPosition, int newPosition) {
            return isSame(oldPosition, newPosition);
        }

        private boolean isSame(int oldPosition, int newPosition) {
            Object oldT = oldList.get(oldPosition);
            Object newT = newList.get(newPosition);
            // The branch is chosen by whether both old and new carry a user, or both carry a team;
            // user entries compare the user's name, email and avatar, team entries compare name
            // and memberCount, and any other pair compares only _id and _roleId.
            if (oldT instanceof NodeMember && newT instanceof NodeMember) {
                NodeMember oldMember = (NodeMember) oldT;
                NodeMember newMember = (NodeMember) newT;
                if (oldMember.user != null && newMember.user != null) {
                    return Objects.equals(oldMember._id, newMember._id) &&
                            Objects.equals(oldMember._roleId, newMember._roleId) &&
                            Objects.equals(oldMember._inheritNodeId, newMember._inheritNodeId) &&
                            Objects.equals(oldMember._setRoleId, newMember._setRoleId) &&
                            Objects.equals(oldMember.user.name, newMember.user.name) &&
                            Objects.equals(oldMember.user.email, newMember.user.email) &&
                            Objects.equals(oldMember.user.avatarUrl, newMember.user.avatarUrl);

                } else if (oldMember.team != null && newMember.team != null) {
                    return Objects.equals(oldMember._id, newMember._id) &&
                            Objects.equals(oldMember._roleId, newMember._roleId) &&
                            Objects.equals(oldMember._inheritNodeId, newMember._inheritNodeId) &&
                            Objects.equals(oldMember._setRoleId, newMember._setRoleId) &&
                            Objects.equals(oldMember.team.name, newMember.team.name) &&
                            Objects.equals(oldMember.team.memberCount, newMember.team.memberCount);

                } else {
                    return Objects.equals(oldMember._id, newMember._id) &&
                            Objects.equals(oldMember._roleId, newMember._roleId);
                }
            }
            // Headers match by string equality; a header never matches a member.
            return oldT instanceof String && newT instanceof String
                    && ((String) oldT).equals(newT);
        }
    }
}
