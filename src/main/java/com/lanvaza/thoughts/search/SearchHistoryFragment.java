/*
 * Shows saved search terms in a list, or an empty layout when there are none, and forwards taps,
 * deletions, the clear action and scrolling to a RecyclerEventListener set by the owner. The first
 * scroll larger than 10 px fires onReset, once until setScrollTriggered re-arms it.
 */
package com.lanvaza.thoughts.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseFragment;
import com.lanvaza.thoughts.databinding.AbstractSearchHistoryBinding;
import com.lanvaza.thoughts.search.adapter.SearchHistoryAdapter;
import com.lanvaza.thoughts.listener2.ItemActionListener;
import com.lanvaza.thoughts.listener2.RecyclerEventListener;

import java.util.List;

public class SearchHistoryFragment extends BaseFragment<AbstractSearchHistoryBinding> {

    /**
     * The adapter lives with the fragment rather than the view and is attached in onViewCreated.
     */
    private SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter();
    private RecyclerEventListener listener;
    private boolean scrollTriggered;

    public static SearchHistoryFragment newInstance() {
        return new SearchHistoryFragment();
    }

    /**
     * Uses binding without a null check, so it works only once the view is bound; a null or empty
     * list shows the empty layout.
     */
    public void setHistory(List<String> list) {
        historyAdapter.setHistory(list);
        boolean hide = list == null || list.isEmpty();
        binding.recyclerView.setVisibility(hide ? View.GONE : View.VISIBLE);
        binding.emptyLayout.setVisibility(hide ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing false lets the next large scroll fire onReset again.
     */
    public void setScrollTriggered(boolean scrollTriggered) {
        this.scrollTriggered = scrollTriggered;
    }

    public void setListener(RecyclerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setAdapter(historyAdapter);
        // Each action is forwarded only when a listener is set: a tap sends the term to add as a
        // tag, a delete sends the term to remove, and clear asks for all history to go.
        historyAdapter.setClickListener(new ItemActionListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                addTag(view, position, (String) item);
            }

            @Override
            public void onItemDelete(View view, int position, Object item) {
                removeTag(view, position, (String) item);
            }

            public void removeTag(View view, int position, String tag) {
                if (listener != null) {
                    listener.onTagRemoved(tag);
                }
            }

            @Override
            public void onClear() {
                if (listener != null) {
                    listener.onFinished();
                }
            }

            public void addTag(View view, int position, String tag) {
                if (listener != null) {
                    listener.onTagAdded(tag);
                }
            }
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (listener != null) {
                    // After re-arming, a scroll with dy 15 fires onReset while dy 8 does not;
                    // every scroll, large or small, still reaches onItemMoved.
                    if (!scrollTriggered && Math.abs(dy) > 10) {
                        scrollTriggered = true;
                        listener.onReset();
                    }
                    listener.onItemMoved(recyclerView, dx, dy);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_search_history;
    }
}
