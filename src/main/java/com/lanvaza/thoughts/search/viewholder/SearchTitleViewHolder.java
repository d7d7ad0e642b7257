/*
 * Shows a folder search hit whose name is the node title, highlighted and trimmed so the first
 * match stays near the start. A tap on the container reports the bound node with its adapter
 * position.
 */
package com.lanvaza.thoughts.search.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.FolderItemBinding2;
import com.lanvaza.thoughts.model.SearchNode;
import com.lanvaza.thoughts.util.HighLightUtils;

public class SearchTitleViewHolder extends RecyclerView.ViewHolder {
    private FolderItemBinding2 binding;
    /**
     * Holds the node of the latest bind; the listener built once in the constructor reads it
     * whenever a tap fires.
     */
    private SearchNode searchNode;

    public SearchTitleViewHolder(final FolderItemBinding2 binding, final ItemClickListener<SearchNode> listener) {
        super(binding.getRoot());
        this.binding = binding;
        binding.container.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                listener.onItemClick(v, getAdapterPosition(), searchNode);
            }
        });
    }

    public void bind(SearchNode item) {
        searchNode = item;
        int textColorHighLight = itemView.getResources().getColor(R.color.colorPrimaryDark);

        int offset = 0;
        // highlights must be non-null; an absent or empty title list means offset 0 and no trim.
        if (searchNode.highlights.title != null && searchNode.highlights.title.size() > 0) {
            offset = searchNode.highlights.title.get(0).offset;
        }

        SpannableStringBuilder builder = HighLightUtils.applyHighLights(new SpannableStringBuilder(searchNode.title),
                searchNode.highlights.title, textColorHighLight);

        // keep the first highlight visible by cutting the leading text
        if (offset > 10) {
            // Above an offset of 10, exactly ten original characters stay between the three dots
            // and the first match.
            builder.replace(0, offset - 10, "...");
        }

        binding.folderNameTv.setText(builder);
    }
}
