/*
 * Shows one organisation member as a selectable row with name, team path, avatar and an add
 * button, and reports taps on the button with the adapter position and the last bound member. Once
 * the member is marked added, the button shows the added text and is disabled, so taps get through
 * only while isAdded is false.
 */
package com.lanvaza.thoughts.collaborator.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.SelectableItemBinding;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.User;
import com.lanvaza.thoughts.util2.EllipsisUtil;
import com.lanvaza.utils.StringUtils;

public class OrganizationMemberViewHolder extends RecyclerView.ViewHolder {

    private SelectableItemBinding binding;
    private OrganizationMember member;

    public OrganizationMemberViewHolder(SelectableItemBinding binding,
                                        ItemClickListener<OrganizationMember> listener) {
        super(binding.getRoot());

        this.binding = binding;

        // The click reads the member field at tap time, so it reports whichever member bind stored
        // most recently.
        binding.addText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                listener.onItemClick(v, getAdapterPosition(), member);
            }
        });
    }

    public void bind(OrganizationMember member) {
        this.member = member;

        User userInfo = member.userInfo;
        // A null userInfo gives an empty name, an empty avatar url (the placeholder icon is used)
        // and the no-team text.
        binding.nameText.setText(userInfo == null ? "" : userInfo.name);

        String pathStr = userInfo == null ? null : userInfo.getPathStr();
        TextView pathText = binding.pathText;
        // A null or empty path shows the no_team string; the caret drawable is only added when
        // there is a path to show.
        if (StringUtils.isEmpty(pathStr)) {
            pathText.setText(R.string.no_team);
        } else {
            pathText.setText(pathStr);
            EllipsisUtil.setEllipsisDrawable(pathText, R.drawable.icon_caret_down);
        }

        ImageLoader2.get()
                .loadImage(binding.iconImage,
                        userInfo == null ? "" : userInfo.avatarUrl,
                        R.drawable.icon_member, R.drawable.icon_member);

        if (member.isAdded) {
            binding.addText.setText(R.string.added);
            binding.addText.setEnabled(false);

        } else {
            binding.addText.setText(R.string.add);
            binding.addText.setEnabled(true);
        }
    }
}
