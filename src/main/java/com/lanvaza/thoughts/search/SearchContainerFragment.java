/*
 * Hosts the search screen's two child fragments, search history and search results, and swaps
 * between them as the query changes between empty and non-empty. Each child is created the first
 * time it is shown and kept in a tag-keyed map; after that it is only hidden or shown. History
 * keywords and results pushed in from outside are forwarded to the matching child once it exists.
 * The RecyclerEventListener callbacks are relayed unchanged to the host's search callback.
 */
package com.lanvaza.thoughts.search;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseFragment;
import com.lanvaza.thoughts.databinding.AbstractFrameBinding;
import com.lanvaza.thoughts.listener2.RecyclerEventListener;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.thoughts.model.SearchNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchContainerFragment extends BaseFragment<AbstractFrameBinding>
        implements RecyclerEventListener {

    private String organizationId;
    /**
     * Starts at 0 to match the history view shown in onViewCreated, so updateQuery runs a
     * transaction only when the mode actually changes.
     */
    private int currentMode = 0;
    /**
     * Keyed by the same tags used when the children are added; showMode reads this map, not the
     * fragment manager.
     */
    private Map<String, Fragment> fragments = new HashMap<>();
    private SearchViewModel historyStore = SearchViewModel.getInstance();
    /**
     * Kept here so that a history fragment created later still receives the last history passed to
     * setHistory.
     */
    private List<String> historyKeywords = new ArrayList<>();
    private RecyclerEventListener searchCallback;
    private FragmentListener fragmentListener;

    /**
     * The id travels in the fragment arguments and is read back in onViewCreated.
     */
    public static SearchContainerFragment newInstance(String organizationId) {
        Bundle args = new Bundle();
        args.putString("organizationId", organizationId);
        SearchContainerFragment fragment = new SearchContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setSearchCallback(RecyclerEventListener searchCallback) {
        this.searchCallback = searchCallback;
    }

    public void setFragmentListener(FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_search_container;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        organizationId = getArguments().getString("organizationId");
        showMode(0);
    }

    /**
     * Results are dropped while the results fragment does not exist yet, which is before the first
     * non-empty query.
     */
    public void setResults(String keyword, List<SearchNode> results) {
        Fragment fragment = fragments.get("SearchResultFragment");
        if (fragment != null) {
            SearchResultFragment searchFragment = (SearchResultFragment) fragment;
            searchFragment.setResults(keyword, results);
        }
    }

    /**
     * Copied before forwarding, so later changes to the caller's list do not reach the history
     * fragment.
     */
    public void setHistory(List<String> searchHistory) {
        historyKeywords.clear();
        historyKeywords.addAll(searchHistory);
        Fragment fragment = fragments.get("SearchHistoryFragment");
        if (fragment != null) {
            SearchHistoryFragment historyFragment = (SearchHistoryFragment) fragment;
            historyFragment.setHistory(historyKeywords);
        }
    }

    public void updateQuery(String query) {
        // Example: "" or null gives mode 0 (history) and "ab" gives mode 1 (results); typing "a"
        // and then "ab" switches only once.
        int mode = TextUtils.isEmpty(query) ? 0 : 1;
        if (mode != currentMode) {
            currentMode = mode;
            showMode(mode);
        }
    }

    // mode 0 显示搜索历史，1 显示搜索结果
    private void showMode(int mode) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // Every child created so far is hidden first, so only the target is visible after the
        // commit.
        for (Fragment fragment : fragments.values()) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }

        Fragment targetFragment = null;
        String tag = null;

        if (mode == 0) {
            tag = "SearchHistoryFragment";
            targetFragment = fragments.get("SearchHistoryFragment");
            if (targetFragment == null) {
                SearchHistoryFragment historyFragment = SearchHistoryFragment.newInstance();
                historyFragment.setListener(this);
                targetFragment = historyFragment;
                transaction.add(R.id.search_container_layout, targetFragment, "SearchHistoryFragment");
            } else {
                transaction.show(targetFragment);
            }
            final Fragment finalFragment = targetFragment;
            // Deferred to a later main-loop pass, after the transaction below has been committed,
            // so the stored keywords are applied to the added or re-shown history fragment.
            new Handler().post(() -> prepareFragment(finalFragment));
        } else if (mode == 1) {
            tag = "SearchResultFragment";
            targetFragment = fragments.get("SearchResultFragment");
            if (targetFragment == null) {
                SearchResultFragment resultFragment = SearchResultFragment.newInstance(organizationId);
                resultFragment.setListener(this);
                // Tapping a result item adds its tag to the shared search history store.
                resultFragment.setItemClickListener(this::saveSearchHistory);
                targetFragment = resultFragment;
                transaction.add(R.id.search_container_layout, targetFragment, "SearchResultFragment");
            } else {
                transaction.show(targetFragment);
            }
            SearchResultFragment resultFragment = (SearchResultFragment) targetFragment;
            resultFragment.setScrollTriggered(false);
        }
        // Records the target under its tag so later calls show it again instead of adding a second
        // copy.
        fragments.put(tag, targetFragment);
        // Skips the commit once the child manager is destroyed, since committing then throws.
        // commitAllowingStateLoss also permits a commit after the state has been saved.
        if (!manager.isDestroyed()) {
            transaction.commitAllowingStateLoss();
        }
        // The listener is told after the transaction, with the fragment that is now in front.
        if (fragmentListener != null) {
            fragmentListener.onFragmentChanged(targetFragment);
        }
    }

    private void prepareFragment(Fragment fragment) {
        SearchHistoryFragment historyFragment = (SearchHistoryFragment) fragment;
        historyFragment.setHistory(historyKeywords);
        historyFragment.setScrollTriggered(false);
    }

    private void saveSearchHistory(View view, int position, String tag) {
        historyStore.addHistory(tag);
    }

    /**
     * Stores the id for a results fragment created later and passes the whole organization to an
     * existing one; the history fragment is not touched.
     */
    public void switchOrganization(Organization organization) {
        organizationId = organization.id;
        SearchResultFragment resultFragment = (SearchResultFragment)
                fragments.get("SearchResultFragment");
        if (resultFragment != null) {
            resultFragment.setOrganization(organization);
        }
    }

    @Override
    public void onTagAdded(String tag) {
        // This and the relays below pass each event on unchanged; when no search callback is set,
        // the event is dropped.
        if (searchCallback != null) {
            searchCallback.onTagAdded(tag);
        }
    }

    @Override
    public void onReset() {
        if (searchCallback != null) {
            searchCallback.onReset();
        }
    }

    @Override
    public void onItemMoved(RecyclerView recyclerView, int from, int target) {
        if (searchCallback != null) {
            searchCallback.onItemMoved(recyclerView, from, target);
        }
    }

    @Override
    public void onItemSwiped(RecyclerView recyclerView, int position, int direction) {
        if (searchCallback != null) {
            searchCallback.onItemSwiped(recyclerView, position, direction);
        }
    }

    @Override
    public void onTagRemoved(String tag) {
        if (searchCallback != null) {
            searchCallback.onTagRemoved(tag);
        }
    }

    @Override
    public void onFinished() {
        if (searchCallback != null) {
            searchCallback.onFinished();
        }
    }

    @Override
    public void onDismissed() {
        if (searchCallback != null) {
            searchCallback.onDismissed();
        }
    }

    public interface FragmentListener {
        void onFragmentChanged(Fragment fragment);
    }
}
