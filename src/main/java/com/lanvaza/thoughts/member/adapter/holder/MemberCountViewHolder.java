/*
 * Shows the member count in the list header by formatting the count string into the member_count
 * resource and setting it on the text view.
 */
package com.lanvaza.thoughts.member.adapter.holder;

import android.support.v7.widget.RecyclerView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.AbstractTextBinding;

public class MemberCountViewHolder extends RecyclerView.ViewHolder {
    private AbstractTextBinding binding;

    public MemberCountViewHolder(AbstractTextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void setCount(String count) {
        String countText = itemView.getResources().getString(R.string.member_count, count);
        binding.textView.setText(countText);
    }
}
