/*
 * Binds one workspace member into a card: avatar, name, email, role label and a tinted arrow. The
 * role comparison against the viewer's role decides both the tint and whether the card accepts
 * clicks, and the click listener reports the member last passed to bind.
 */
package com.lanvaza.thoughts.member.adapter.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.AbstractCardBinding;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.thoughts.model.WorkspaceMember;
import com.lanvaza.thoughts.util.MemberUtils;

public class MemberViewHolder extends RecyclerView.ViewHolder {
    private AbstractCardBinding binding;

    private int activeColor;
    private int inactiveColor;

    /**
     * Updated on each bind, so the click listener set once in the constructor reports the member
     * this recycled holder currently shows.
     */
    private WorkspaceMember member;

    public MemberViewHolder(AbstractCardBinding binding, ItemClickListener<WorkspaceMember> listener) {
        super(binding.getRoot());
        this.binding = binding;

        binding.cardRoot.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                listener.onItemClick(v, getAdapterPosition(), member);
            }
        });

        // Parsed once per holder instead of on every bind.
        activeColor = Color.parseColor("#FFCCCCCC");
        inactiveColor = Color.parseColor("#FFA6A6A6");
    }

    public void bind(WorkspaceMember member, String roleId) {
        this.member = member;
        User user = member.user;

        if (user != null) {
            ImageLoader2.getInstance().loadAvatar(binding.iconImage, user.avatarUrl);
            binding.nameText.setText(user.name);
            binding.emailText.setText(user.email);
        } else {
            // Clears the views so a recycled holder does not keep the previous member's avatar and
            // text.
            binding.iconImage.setImageDrawable(null);
            binding.nameText.setText(null);
            binding.emailText.setText(null);
        }

        // 设置不同的角色显示
        String role = MemberUtils.getRoleName(member.roleId);
        binding.roleText.setText(role);

        // Clickable only when MemberUtils.compareRoleIds returns exactly 1 for this member's role
        // against the viewer's role.
        boolean enable = MemberUtils.compareRoleIds(member.roleId, roleId) == 1;
        // 设置权限成员变色和可点击
        int tintColor = enable ? inactiveColor : activeColor;

        // Enabled rows use inactiveColor and disabled ones activeColor, for both the arrow and the
        // role text.
        Drawable rightArrow = DrawableCompat.wrap(ContextCompat.getDrawable(itemView.getContext(), R.drawable.icon_right));
        DrawableCompat.setTint(rightArrow, tintColor);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here or
        // the arrow has no size.
        rightArrow.setBounds(0, 0, rightArrow.getMinimumWidth(), rightArrow.getMinimumHeight());
        binding.roleText.setCompoundDrawables(null, null, rightArrow, null);
        binding.roleText.setTextColor(tintColor);

        // A disabled card does not run its click listener, so rows that failed the role check
        // cannot open the role dialog.
        binding.cardRoot.setEnabled(enable);
    }
}
