/*
 * Row holder whose only behaviour is passing a tap on its container to the listener's onClear. It
 * binds no data, so a recycled instance needs no rebinding.
 */
package com.lanvaza.thoughts.search.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.databinding.TitleCardBinding;
import com.lanvaza.thoughts.listener2.ItemActionListener;

public class SearchActionViewHolder extends RecyclerView.ViewHolder {
    public SearchActionViewHolder(TitleCardBinding binding, final ItemActionListener<String> listener) {
        super(binding.getRoot());
        binding.container.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // No item or position is passed here; onItemClick and onItemDelete are raised by
                // SearchHistoryViewHolder instead.
                listener.onClear();
            }
        });
    }
}
