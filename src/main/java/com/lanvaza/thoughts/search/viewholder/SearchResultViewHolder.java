/*
 * Shows one document search hit as a card with a highlighted title and highlighted content; a tap
 * on the card reports the bound node and its adapter position. Only the title gets the
 * leading-text trim, while the content is highlighted at full length.
 */
package com.lanvaza.thoughts.search.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.DocItemBinding;
import com.lanvaza.thoughts.model.SearchNode;
import com.lanvaza.thoughts.util.HighLightUtils;

public class SearchResultViewHolder extends RecyclerView.ViewHolder {
    /**
     * Replaced on every bind; the click listener created in the constructor reads it at tap time.
     */
    private SearchNode searchNode;
    private DocItemBinding binding;

    public SearchResultViewHolder(final DocItemBinding binding, final ItemClickListener<SearchNode> listener) {
        super(binding.getRoot());
        this.binding = binding;
        binding.cardView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                listener.onItemClick(v, getAdapterPosition(), searchNode);
            }
        });
    }

    public void bind(SearchNode item) {
        searchNode = item;
        int textColorHighLight = itemView.getResources().getColor(R.color.colorPrimaryDark);

        // Only the first title highlight decides trimming; a null or empty title list keeps offset
        // 0.
        int offset = 0;
        if (searchNode.highlights.title != null && searchNode.highlights.title.size() > 0) {
            offset = searchNode.highlights.title.get(0).offset;
        }

        SpannableStringBuilder contentA = HighLightUtils.applyHighLights(new SpannableStringBuilder(searchNode.title),
                searchNode.highlights.title, textColorHighLight);
        // keep the first highlight visible by cutting the leading text
        if (offset > 10) {
            // An offset of exactly 10 is left untouched; with offset 12, characters 0 and 1 become
            // three dots and the match starts at index 13.
            contentA.replace(0, offset - 10, "...");
        }

        binding.titleTv.setText(contentA);
        // Content highlights come from highlights.content and no text is cut, so their offsets
        // stay valid against the full content.
        SpannableStringBuilder builder = HighLightUtils.applyHighLights(new SpannableStringBuilder(searchNode.content),
                searchNode.highlights.content, textColorHighLight);
        binding.contentTv.setText(builder);
    }
}
