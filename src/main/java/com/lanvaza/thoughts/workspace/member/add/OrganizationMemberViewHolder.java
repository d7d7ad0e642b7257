/*
 * Shows one organization member in the search results, with name, team path and avatar, plus an
 * add button that reports the bound member to the click listener. The button becomes a disabled
 * "added" label once the member's isAdded flag is set.
 */
package com.lanvaza.thoughts.workspace.member.add;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.ProjectItemBinding;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.thoughts.util2.EllipsisUtil;
import com.lanvaza.utils.StringUtils;

public class OrganizationMemberViewHolder extends RecyclerView.ViewHolder {

    private ProjectItemBinding binding;

    private OrganizationMember member;

    public OrganizationMemberViewHolder(final ProjectItemBinding binding, final ItemClickListener<OrganizationMember> listener) {
        super(binding.getRoot());

        this.binding = binding;
        // The listener reads the member field at click time, so it reports whatever bind last
        // stored; getAdapterPosition can return NO_POSITION while the list is changing.
        this.binding.addText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(final View v) {
                listener.onItemClick(v, getAdapterPosition(), member);
            }
        });
    }

    /**
     * A null userInfo gives an empty name, the no_team text and the default member icon; member
     * itself must not be null.
     */
    public void bind(final OrganizationMember member) {
        this.member = member;

        final User user = member.userInfo;
        this.binding.nameText.setText(user == null ? "" : user.name);

        final String path = user == null ? null : user.getPathStr();
        // An empty path shows the no_team text; a non-empty one is shown with a caret-down
        // drawable added through EllipsisUtil.
        if (StringUtils.isEmpty(path)) {
            this.binding.pathText.setText(R.string.no_team);
        } else {
            this.binding.pathText.setText(path);
            EllipsisUtil.setEllipsisDrawable(this.binding.pathText, R.drawable.icon_caret_down);
        }

        ImageLoader2.getInstance().load(this.binding.iconImage,
                user == null ? "" : user.avatarUrl, R.drawable.icon_member, R.drawable.icon_member);

        // Both branches set text and enabled state because holders are recycled and would
        // otherwise keep the previous row's state.
        if (member.isAdded) {
            binding.addText.setText(R.string.added);
            binding.addText.setEnabled(false);
        } else {
            binding.addText.setText(R.string.add);
            binding.addText.setEnabled(true);
        }
    }
}
