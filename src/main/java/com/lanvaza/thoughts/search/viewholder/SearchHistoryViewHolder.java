/*
 * Shows one search-history keyword and reports two taps through ItemActionListener. A tap on the
 * row container becomes onItemClick and a tap on the cancel icon becomes onItemDelete, each with
 * the adapter position and the bound keyword.
 */
package com.lanvaza.thoughts.search.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.databinding.TitleItemBinding;
import com.lanvaza.thoughts.listener2.ItemActionListener;

public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
    private TitleItemBinding binding;
    /**
     * Set in bind and read when a tap fires, so both callbacks carry the keyword of the current
     * binding.
     */
    private String keyword;

    public SearchHistoryViewHolder(TitleItemBinding binding, final ItemActionListener<String> listener) {
        super(binding.getRoot());
        this.binding = binding;
        binding.container.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                listener.onItemClick(v, getAdapterPosition(), keyword);
            }
        });
        binding.cancelIv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The delete tap reports the same position and keyword as a row tap; the listener
                // decides what removal means.
                listener.onItemDelete(v, getAdapterPosition(), keyword);
            }
        });
    }

    public void bind(String item) {
        keyword = item;
        binding.titleTv.setText(item);
    }
}
