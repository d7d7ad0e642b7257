/*
 * Renders a user entry in the collaborator list: a role label from its effective role, then
 * avatar, name and email, followed by updateState, which enables or disables the clickable card.
 * The signed-in user's own inherited entry is locked. Their own directly set entry is enabled. Any
 * other entry depends on comparing the viewer's role id with a fixed id. The role text and the
 * trailing arrow are tinted with one of two fixed colours to match.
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
import com.lanvaza.thoughts.databinding.UserItemBinding;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.model.NodeMember;
import com.lanvaza.thoughts.model.RoleMine;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.thoughts.util.MemberUtils;

import java.util.Objects;

public class UserMemberViewHolder extends RecyclerView.ViewHolder {

    private UserItemBinding binding;
    private NodeMember member;

    private int disabledColor;
    private int enabledColor;

    public UserMemberViewHolder(UserItemBinding binding,
                                ItemClickListener<NodeMember> listener) {
        super(binding.getRoot());

        this.binding = binding;

        // Debounced; reads member at tap time, so it reports the entry from the latest bind.
        binding.cardView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                listener.onItemClick(v, getAdapterPosition(), member);
            }
        });

        disabledColor = Color.parseColor("#FFCCCCCC");
        enabledColor = Color.parseColor("#FFA6A6A6");
    }

    public void bind(RoleMine role, NodeMember member) {
        this.member = member;

        String effectiveRole = RoleUtils.getEffectiveRole(member);
        binding.roleTv.setText(RoleUtils.getRoleLabel(effectiveRole));

        User user = member.user;
        // Without a user, the avatar, name and email keep values from a previous bind on this
        // recycled holder.
        if (user != null) {
            ImageLoader2.get().loadAvatar(binding.iconIv, user.avatarUrl);
            binding.nameTv.setText(user.name);
            binding.emailTv.setText(user.email);
        }

        updateState(role);
    }

    private void updateState(RoleMine role) {
        // With no role, enabled state and colours are left as they were.
        if (role == null) return;

        int color;
        boolean enabled;
        boolean isMe = member.user != null && Objects.equals(AccountAgent.get().getUserId(), member.user._id);
        // For the viewer's own inherited entry, the early return greys only the text and disables
        // the card; it skips the arrow tint, so the arrow keeps whatever drawable an earlier bind
        // set.
        if (isMe && member._inheritNodeId != null) {
            // 当前用户的继承成员，一律不可以选择修改；但是如果是设置的成员，需要单独判断
            binding.roleTv.setTextColor(disabledColor);
            binding.cardView.setEnabled(false);
            return;
        } else if (isMe) {
            enabled = true;
        } else {
            // Enabled only when compareRoleIds returns exactly 1 for the fixed id against the
            // viewer's role id.
            int res = MemberUtils.compareRoleIds("000000000000000000001000", role._id);
            enabled = (res == 1);
        }

        if (enabled) {
            color = enabledColor;
        } else {
            color = disabledColor;
        }

        // Bounds are set by hand because setCompoundDrawables does not apply the drawable's
        // intrinsic size.
        Drawable rightDrawable = ContextCompat.getDrawable(
                itemView.getContext(), R.drawable.icon_right);
        Drawable wrapper = DrawableCompat.wrap(rightDrawable);
        DrawableCompat.setTint(wrapper, color);  // 染色
        wrapper.setBounds(0, 0, wrapper.getMinimumWidth(), wrapper.getMinimumHeight());
        binding.roleTv.setCompoundDrawables(null, null, wrapper, null);
        binding.roleTv.setTextColor(color);

        binding.cardView.setEnabled(enabled);
    }
}
