/*
 * Renders the workspace entry of a node's collaborator list, showing it as private or public
 * according to the member's effective role. updateState then enables the clickable card from the
 * viewer's role. The role text and its tinted arrow are enabled only when the node also has no
 * parent. bind needs the node and the viewer's role passed in from the adapter; with no role,
 * updateState changes nothing.
 */
package com.lanvaza.thoughts.collaborator.adapter.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.collaborator.role.RoleUtils;
import com.lanvaza.thoughts.databinding.RoleItemBinding;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.util.MemberUtils;
import com.lanvaza.thoughts.util2.ResourceUtil;

import java.util.Objects;

public class WorkspaceNodeViewHolder extends RecyclerView.ViewHolder {

    private RoleItemBinding binding;
    private NodeMember member;

    private int disabledColor;
    private int enabledColor;

    public WorkspaceNodeViewHolder(RoleItemBinding binding, ItemClickListener<NodeMember> listener) {
        super(binding.getRoot());

        this.binding = binding;

        // Debounced; reads member at tap time, so it reports the entry from the latest bind.
        binding.cardView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                listener.onItemClick(v, getAdapterPosition(), member);
            }
        });

        // Parsed once per holder and used only to tint the arrow drawable here; unlike the other
        // member holders, updateState does not set the role text colour.
        disabledColor = Color.parseColor("#FFCCCCCC");
        enabledColor = Color.parseColor("#FFA6A6A6");

    }

    public void bind(Node node, RoleMine role, NodeMember member) {
        this.member = member;

        String effectiveRole = RoleUtils.getEffectiveRole(member);
        // Any effective role other than owner, admin or member, including one RoleUtils cannot
        // resolve, is shown as private with the lock icon.
        if (!MemberUtils.isOwnerRole(effectiveRole)
                && !MemberUtils.isAdminRole(effectiveRole)
                && !MemberUtils.isMemberRole(effectiveRole)) {
            binding.descTv.setText(ResourceUtil.getString3(R.string.private_visible));
            binding.roleTv.setText(ResourceUtil.getString3(R.string._private));
            binding.roleIv.setImageResource(R.drawable.icon_lock);

        } else {
            // With a workspace, its logo is loaded and the description names it: the member role
            // uses workspace_member_public, and owner or admin use workspace_member_public_edit.
            // Without a workspace, the default logo is shown and descTv keeps its previous text.
            if (this.member.workspace != null) {
                ImageLoader2.get().loadLogo(binding.roleIv, this.member.workspace.logo);
                String publicDesc;
                if (MemberUtils.isMemberRole(effectiveRole)) {
                    publicDesc = ResourceUtil.getString3(R.string.workspace_member_public);
                } else {
                    publicDesc = ResourceUtil.getString3(R.string.workspace_member_public_edit);
                }
                // The chosen string is a format pattern that takes the workspace name as its only
                // argument.
                binding.descTv.setText(String.format(publicDesc, member.workspace.name));
            } else {
                binding.roleIv.setImageResource(R.drawable.icon_workspace_logo);
            }
            binding.roleTv.setText(ResourceUtil.getString3(R.string._public));
        }

        updateState(node, role);
    }

    private void updateState(Node node, RoleMine role) {
        if (role == null) return;

        int color;
        boolean enabled;
        // isMe needs the member to carry a user whose _id matches the signed-in user id.
        boolean isMe = member.user != null && Objects.equals(AccountAgent.get().getUserId(), member.user._id);
        if (isMe) {
            enabled = true;
        } else {
            // Enabled only when compareRoleIds returns exactly 1 for the fixed id against the
            // viewer's role id.
            int res = MemberUtils.compareRoleIds("000000000000000000001000", role._id);
            enabled = (res == 1);
        }

        // Example: an enabled viewer on a node whose _parentId is set still gets a disabled role
        // text and the disabled arrow colour. With a null node, the role text and arrow are left
        // as a previous bind set them.
        if (node != null) {
            binding.roleTv.setEnabled(enabled && node._parentId == null);
            if (enabled && node._parentId == null) {
                color = enabledColor;
            } else {
                color = disabledColor;
            }
            Drawable rightDrawable = ContextCompat.getDrawable(
                    itemView.getContext(), R.drawable.icon_right);
            Drawable wrapper = DrawableCompat.wrap(rightDrawable);
            DrawableCompat.setTint(wrapper, color);  // 染色
            wrapper.setBounds(0, 0, wrapper.getMinimumWidth(), wrapper.getMinimumHeight());
            binding.roleTv.setCompoundDrawables(null, null, wrapper, null);
        }

        // The card follows the role check alone, whether or not the node has a parent.
        binding.cardView.setEnabled(enabled);
    }
}
