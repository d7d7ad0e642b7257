/*
 * Lists search results in a RecyclerView below a blank spacer row, choosing a layout and view
 * holder by each node's type. setResults rebuilds the rows as the spacer marker followed by the
 * nodes, getItemViewType turns each row into a view-type code, and onCreateViewHolder and
 * onBindViewHolder switch on that same code, giving the click listener to every result holder.
 */
package com.lanvaza.thoughts.search.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.listener.ItemClickListener;
import com.lanvaza.thoughts.databinding.DocItemBinding;
import com.lanvaza.thoughts.databinding.FileItemBinding;
import com.lanvaza.thoughts.databinding.FolderItemBinding2;
import com.lanvaza.thoughts.databinding.SeparatorBinding;
import com.lanvaza.thoughts.model.SearchNode;
import com.lanvaza.thoughts.search.viewholder.SearchFileViewHolder;
import com.lanvaza.thoughts.search.viewholder.SearchResultViewHolder;
import com.lanvaza.thoughts.search.viewholder.SearchTitleViewHolder;
import com.lanvaza.thoughts.search.viewholder.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {

    private List<Object> items = new ArrayList<>();

    /**
     * Handed to result holders at creation, so it should be set before results are shown.
     */
    private ItemClickListener<SearchNode> listener;

    private String keyword;

    public void setListener(ItemClickListener<SearchNode> listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and keeps the previous rows and keyword. Three nodes give four rows,
     * with the spacer at position 0.
     */
    public void setResults(String keyword, List<SearchNode> results) {
        if (results == null) return;
        this.keyword = keyword;
        items.clear();
        items.add("header");
        items.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The spacer string and any node whose type is not document, folder or file both fall
        // through to 1000, the blank spacer layout.
        Object item = items.get(position);
        if (item instanceof SearchNode) {
            SearchNode node = (SearchNode) item;
            switch (node.type) {
                case "document":
                    return 1001;
                case "folder":
                    return 1002;
                case "file":
                    return 1003;
            }
        }
        return 1000;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Codes 1001 to 1003 map to the document, folder and file layouts; every other code, 1000
        // included, inflates the spacer.
        switch (viewType) {
            case 1001:
                DocItemBinding docItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_search_document_result, parent, false);
                return new SearchResultViewHolder(docItemBinding, listener);
            case 1002:
                FolderItemBinding2 folderItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_search_folder_result, parent, false);
                return new SearchTitleViewHolder(folderItemBinding, listener);
            case 1003:
                FileItemBinding fileItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_search_file_result, parent, false);
                return new SearchFileViewHolder(fileItemBinding, listener);
            default:
                SeparatorBinding separatorBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_blank_space_header, parent, false);
                return new SimpleViewHolder(separatorBinding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Spacer rows (1000) have nothing to bind; each other code's cast matches the holder class
        // built for it in onCreateViewHolder.
        switch (getItemViewType(position)) {
            case 1001:
                ((SearchResultViewHolder) holder).bind((SearchNode) items.get(position));
                break;
            case 1002:
                ((SearchTitleViewHolder) holder).bind((SearchNode) items.get(position));
                break;
            case 1003:
                ((SearchFileViewHolder) holder).bind((SearchNode) items.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
