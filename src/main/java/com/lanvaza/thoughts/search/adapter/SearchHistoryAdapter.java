/*
 * Shows the recent-search list as RecyclerView rows: a header row, one row per keyword, and a
 * clear row after them. setHistory rebuilds a flat list of marker strings and keywords,
 * getItemViewType maps each entry to a view-type code, and onCreateViewHolder gives the keyword
 * and clear holders the click listener set beforehand.
 */
package com.lanvaza.thoughts.search.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseViewHolder;
import com.lanvaza.thoughts.databinding.CardBaseBinding;
import com.lanvaza.thoughts.databinding.TitleCardBinding;
import com.lanvaza.thoughts.databinding.TitleItemBinding;
import com.lanvaza.thoughts.search.viewholder.SearchActionViewHolder;
import com.lanvaza.thoughts.search.viewholder.SearchHistoryViewHolder;
import com.lanvaza.thoughts.listener2.ItemActionListener;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private List<Object> items = new ArrayList<>();

    /**
     * Passed to holders only when they are created, so it must be set before the list is first
     * laid out to reach those rows.
     */
    private ItemActionListener<String> clickListener;

    public void setClickListener(ItemActionListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null list leaves the current rows untouched. For [a, b] the rows become header, a, b,
     * clear, four in all; an empty list yields the header alone.
     */
    public void setHistory(List<String> history) {
        // 始终加上头部，有记录时才加清除按钮
        if (history == null) return;
        items.clear();
        items.add("header_header_");
        if (!history.isEmpty()) {
            items.addAll(history);
            items.add("clean_clean_");
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Keyword rows are strings too, so only exact matches of the two marker strings select the
        // header (1000) or clear (1002) type; anything else is a keyword row (1001).
        Object item = items.get(position);
        if (item instanceof String) {
            String s = (String) item;
            if ("header_header_".equals(s)) return 1000;
            if ("clean_clean_".equals(s)) return 1002;
        }
        return 1001;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1000) {
            CardBaseBinding headerBind = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_search_history_header, parent, false);
            return new BaseViewHolder(headerBind);
        } else if (viewType == 1002) {
            TitleCardBinding cleanBind = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_search_history_clean, parent, false);
            return new SearchActionViewHolder(cleanBind, clickListener);
        } else {
            TitleItemBinding historyBind = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_search_history, parent, false);
            return new SearchHistoryViewHolder(historyBind, clickListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and clear rows carry no per-position data, so only keyword rows are bound.
        if (getItemViewType(position) == 1001) {
            ((SearchHistoryViewHolder) holder).bind((String) items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
