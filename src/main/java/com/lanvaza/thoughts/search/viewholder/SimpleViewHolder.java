/*
 * Holder for a separator row that only wraps the binding's root view, with no data or clicks.
 */
package com.lanvaza.thoughts.search.viewholder;

import android.support.v7.widget.RecyclerView;

import com.lanvaza.thoughts.databinding.SeparatorBinding;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(SeparatorBinding binding) {
        super(binding.getRoot());
    }
}
