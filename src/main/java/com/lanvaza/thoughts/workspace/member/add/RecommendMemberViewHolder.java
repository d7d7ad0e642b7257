/*
 * Shows one recommended member, with the user's name, team path and avatar, plus an add button
 * that reports the bound member to the listener. The button is disabled and labelled added when
 * the member is already in the workspace.
 */
package com.lanvaza.thoughts.workspace.member.add;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.ProjectCardBinding;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.model.RecommendedWorkspaceMember.RecommendedMember;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.thoughts.util2.EllipsisUtil;
import com.lanvaza.utils.StringUtils;

public class RecommendMemberViewHolder extends RecyclerView.ViewHolder {

    private ProjectCardBinding binding;

    private RecommendedMember member;

    public RecommendMemberViewHolder(final ProjectCardBinding binding, final ItemClickListener<RecommendedMember> listener) {
        super(binding.getRoot());

        this.binding = binding;
        // Reads the member field at click time, so a click reports the row's latest bind, together
        // with the current adapter position.
        this.binding.addText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(final View v) {
                listener.onItemClick(v, getAdapterPosition(), member);
            }
        });
    }

    public void bind(final RecommendedMember member) {
        this.member = member;

        // When the member or its userInfo is null, nothing is rebound, so a recycled view keeps
        // the previous row's texts and button state while the member field still changes.
        if (member != null && member.userInfo != null) {
            final User user = member.userInfo;
            this.binding.nameText.setText(user.name);

            final String path = user.getPathStr();
            // An empty path shows the no_team text; a non-empty one gets a caret-down drawable
            // through EllipsisUtil.
            if (StringUtils.isEmpty(path)) {
                this.binding.pathText.setText(R.string.no_team);
            } else {
                this.binding.pathText.setText(path);
                EllipsisUtil.setEllipsisDrawable(this.binding.pathText, R.drawable.icon_caret_down);
            }

            ImageLoader2.getInstance().load(this.binding.iconImage,
                    user.avatarUrl, R.drawable.icon_member, R.drawable.icon_member);

            // Both states are set explicitly because the holder is reused across rows.
            if (member.isInWorkspace) {
                binding.addText.setText(R.string.added);
                binding.addText.setEnabled(false);
            } else {
                binding.addText.setText(R.string.add);
                binding.addText.setEnabled(true);
            }
        }
    }
}
