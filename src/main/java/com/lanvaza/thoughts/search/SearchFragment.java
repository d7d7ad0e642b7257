/*
 * Hosts the search screen: a text field whose debounced input drives SearchViewModel, and a tabbed
 * pager from SearchPagerAdapter with document, folder and file pages that show history or results.
 * The view model's LiveData fields feed counts, history and result lists back into those pages.
 * The pages report taps, scrolls and page changes through the RecyclerEventListener and
 * FragmentListener callbacks implemented here. The searching flag is set when counts arrive and
 * cleared on cancel or empty input, and it decides whether tab titles are recoloured. Scroll
 * offsets from the lists shrink the search bar, and an EventBus registration held between
 * onViewCreated and onDestroyView clears the search when the organization changes.
 */
package com.lanvaza.thoughts.search;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base.BaseFragment;
import com.lanvaza.thoughts.base.listener.DebouncedClickListener;
import com.lanvaza.thoughts.databinding.AbstractSearchTabBinding;
import com.lanvaza.thoughts.event.OrganizationEvent;
import com.lanvaza.thoughts.model.Organization;
import com.lanvaza.thoughts.model.SearchCount;
import com.lanvaza.thoughts.model.SearchNode;
import com.lanvaza.thoughts.search.adapter.SearchPagerAdapter;
import com.lanvaza.thoughts.listener2.RecyclerEventListener;
import com.lanvaza.thoughts.util2.KeyboardUtils;
import com.lanvaza.thoughts.util2.ResourceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends BaseFragment<AbstractSearchTabBinding>
        implements SearchContainerFragment.FragmentListener, RecyclerEventListener {

    /**
     * Read from the arguments, replaced by onOrganizationSwitched, and handed to both the adapter
     * and the view model.
     */
    private String organizationId;
    /**
     * Last non-empty query, trimmed; onDismissed reruns the searches with it.
     */
    private String keyword;
    /**
     * True while tab titles carry counts; the tab listener recolours titles only then.
     */
    private boolean searching;
    /**
     * Sum of dy from history-list scrolling (onItemMoved); zeroed when a result page becomes
     * current.
     */
    private int firstScrollOffset;
    /**
     * Sum of dy from result-list scrolling (onItemSwiped); zeroed when a non-result page becomes
     * current.
     */
    private int secondScrollOffset;
    /**
     * Tab title pattern of label, space, count: label X with count 12 gives "X 12".
     */
    private String countFormat = "%s %d";

    /**
     * Tell which offset drives the bar, history pages or result pages; switched in
     * onFragmentChanged.
     */
    private static final int TAB_CHILD = 1000;
    private static final int TAB_RESULT = 1001;
    private int currentTab = TAB_CHILD;

    private SearchPagerAdapter tabAdapter;
    private SearchViewModel viewModel = SearchViewModel.getInstance();

    /**
     * The id travels in the arguments bundle so the framework restores it when it recreates the
     * fragment.
     */
    public static SearchFragment newInstance(String organizationId) {
        Bundle b = new Bundle();
        b.putString("organizationId", organizationId);
        SearchFragment frag = new SearchFragment();
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be read before initTabs, which builds the adapter with this id.
        organizationId = getArguments().getString("organizationId");
        // Tabs come first because bindListeners reaches the adapter's pages.
        initTabs();
        bindListeners();
        EventBus.getDefault().register(this);
        viewModel.setOrganizationId(organizationId);
        viewModel.loadSearchHistory();
    }

    private void initTabs() {
        tabAdapter = new SearchPagerAdapter(getChildFragmentManager(), organizationId);
        tabAdapter.setListener(this);

        binding.searchViewPager.setAdapter(tabAdapter);
        // Keeps pages up to three positions away alive, so the document, folder and file pages
        // keep what was pushed into them while the user swipes between tabs.
        binding.searchViewPager.setOffscreenPageLimit(3);
        binding.searchTabLayout.setupWithViewPager(binding.searchViewPager);
        binding.searchTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 修改一下标题颜色
                if (searching) {
                    // Title text is "label count": the label range is coloured black, and
                    // everything after the label and its separating space gets colorPrimaryDark.
                    // With t "Docs" and text "Docs 12", 0–4 is black and 5–7 is dark.
                    int pos = tab.getPosition();
                    String t = tabAdapter.titles.get(pos);
                    SpannableStringBuilder span = new SpannableStringBuilder(tab.getText());
                    span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark)),
                            t.length()+1, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.black)),
                            0, t.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(span);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The tab being left is greyed completely, so only the selected tab shows coloured
                // counts.
                if (searching) {
                    SpannableStringBuilder span = new SpannableStringBuilder(tab.getText());
                    span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.grey_A6)),
                            0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(span);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void bindListeners() {
        // Observers are bound to this fragment's lifecycle, so updates stop once it is destroyed.
        viewModel.searchCount.observe(this, this::updateCounts);
        viewModel.searchHistory.observe(this, this::updateAllLists);
        viewModel.documentResults.observe(this, this::updateDocuments);
        viewModel.folderResults.observe(this, this::updateFolders);
        viewModel.fileResults.observe(this, this::updateFiles);
        // All three pages report page changes back here through onFragmentChanged.
        tabAdapter.getDocumentPage().setFragmentListener((SearchContainerFragment.FragmentListener) this);
        tabAdapter.getFolderPage().setFragmentListener((SearchContainerFragment.FragmentListener) this);
        tabAdapter.getFilePage().setFragmentListener((SearchContainerFragment.FragmentListener) this);

        // Each change waits for 300 ms of quiet on the main thread before onKeywordChanged runs,
        // so typing "abc" quickly starts one search, not three; setText("") calls also pass
        // through here.
        RxTextView.textChanges(binding.searchEdit)
            .debounce(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnNext((Consumer<CharSequence>) this::onKeywordChanged)
            .subscribe(LoggingSubscriber.create());

        binding.searchEdit.setOnFocusChangeListener(this::onFocusChanged);
        // A tap makes the field focusable again, which the cancel text turns off.
        binding.searchEdit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                binding.searchEdit.setFocusable(true);
                binding.searchEdit.requestFocus();
            }
        });
        // Cancel text leaves search mode entirely: it clears the query, drops focus while still
        // allowing touch focus, hides the keyboard and restores plain titles.
        binding.cancelText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                searching = false;
                binding.searchEdit.setText("");
                binding.searchEdit.setFocusable(false);
                binding.searchEdit.setFocusableInTouchMode(true);
                KeyboardUtils.hideKeyboard(getActivity(), binding.searchEdit);
                tabAdapter.resetTitles();
            }
        });
        // The clear icon only empties the query and titles; focus and keyboard stay as they are.
        binding.cancelIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                searching = false;
                binding.searchEdit.setText("");
                tabAdapter.resetTitles();
            }
        });
        // Shows the keyboard after the first layout pass, then removes itself so it runs only
        // once.
        binding.searchEdit.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        showKeyboard();
                        binding.searchEdit.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    /**
     * Null is ignored; otherwise the fragment enters search mode and builds titles in document,
     * folder, file order. For example, a folder count of 3 gives the folder label followed by "
     * 3".
     */
    private void updateCounts(SearchCount count) {
        if (count != null) {
            searching = true;
            List<String> titles = new ArrayList<>();
            titles.add(String.format(countFormat, ResourceUtil.getString(R.string.doc), count.document));
            titles.add(String.format(countFormat, ResourceUtil.getString(R.string.folder), count.folder));
            titles.add(String.format(countFormat, ResourceUtil.getString(R.string.file), count.file));
            tabAdapter.setTitles(titles);
        }
    }

    /**
     * The same history list goes to all three pages.
     */
    private void updateAllLists(List<String> list) {
        tabAdapter.getDocumentPage().setHistory(list);
        tabAdapter.getFolderPage().setHistory(list);
        tabAdapter.getFilePage().setHistory(list);
    }

    /**
     * The keyword shown with results comes from the view model, not from this fragment's field.
     */
    private void updateDocuments(List<SearchNode> results) {
        tabAdapter.getDocumentPage().setResults(viewModel.keyword, results);
    }

    private void updateFolders(List<SearchNode> results) {
        tabAdapter.getFolderPage().setResults(viewModel.keyword, results);
    }

    private void updateFiles(List<SearchNode> results) {
        tabAdapter.getFilePage().setResults(viewModel.keyword, results);
    }

    /**
     * Runs after the debounce. The cancel icon and the text colour follow whether the raw text is
     * empty, and the adapter gets the raw text. Only non-empty text is trimmed, stored and sent as
     * one count request plus one search per type; empty text ends search mode and restores the
     * titles.
     */
    private void onKeywordChanged(CharSequence keyword) {
        String key = keyword.toString();
        boolean empty = TextUtils.isEmpty(key);
        binding.cancelIcon.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.cancelText.setTextColor(Color.parseColor(empty ? "#FF808080" : "#FF383838"));
        tabAdapter.searchAll(key);
        if (!TextUtils.isEmpty(key)) {
            this.keyword = key.trim();
            viewModel.loadSearchCount(this.keyword);
            viewModel.search("document", this.keyword);
            viewModel.search("folder", this.keyword);
            viewModel.search("file", this.keyword);
        } else {
            searching = false;
            tabAdapter.resetTitles();
        }
    }

    private void onFocusChanged(View view, boolean focus) {
        // Cancel text shows only while the field has focus, and the search layout is laid out
        // again to fit it.
        binding.cancelText.setVisibility(focus ? View.VISIBLE : View.GONE);
        binding.searchLayout.requestLayout();
    }

    @Override
    public void onDestroyView() {
        // Releases the view model and stops EventBus delivery before the view goes, pairing with
        // onViewCreated.
        viewModel.release();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrganizationSwitched(OrganizationEvent event) {
        // Delivered on the main thread because it touches views. Clearing the text reaches
        // onKeywordChanged after the debounce and ends search mode, while the adapter and view
        // model take the new id.
        Organization organization = event.organization;
        organizationId = organization.id;
        binding.searchEdit.setText("");
        tabAdapter.setOrganization(organization);
        viewModel.setOrganizationId(organizationId);
    }

    // RecyclerEventListener

    @Override
    public void onTagAdded(String to) {
        // A history tag becomes the query, with the cursor at its end and the field focused; the
        // debounced text change then starts the search.
        binding.searchEdit.setText(to);
        binding.searchEdit.setSelection(to.length());
        binding.searchEdit.setFocusable(true);
        binding.searchEdit.requestFocus();
    }

    @Override
    public void onReset() {
        // Called on the first larger scroll of a list, so scrolling dismisses the keyboard.
        KeyboardUtils.hideKeyboard(getActivity(), binding.searchEdit);
    }

    @Override
    public void onItemMoved(RecyclerView recyclerView, int dx, int dy) {
        // Accumulates history scrolling, and the bar animates from it only while a history page is
        // current; dy 40 then -10 leaves 30.
        firstScrollOffset += dy;
        if (currentTab == TAB_CHILD) {
            updateScrollAnimation(firstScrollOffset);
        }
    }

    @Override
    public void onItemSwiped(RecyclerView recyclerView, int dx, int dy) {
        // Accumulates result-list scrolling for the bar animation.
        secondScrollOffset += dy;
        updateScrollAnimation(secondScrollOffset);
        if (currentTab == TAB_RESULT) {
            updateScrollAnimation(secondScrollOffset);
        }
    }

    @Override
    public void onTagRemoved(String keyword) {
        viewModel.removeHistory(keyword);
    }

    @Override
    public void onFinished() {
        // The history list's clear action drops all saved history.
        viewModel.clearHistory();
    }

    @Override
    public void onDismissed() {
        // Reached when a document or folder screen opened from results reports back. The three
        // searches rerun with the stored keyword so the results reflect any changes made there,
        // and nothing happens if no keyword was stored.
        if (viewModel == null) return;
        if (!TextUtils.isEmpty(keyword)) {
            viewModel.search("document", keyword);
            viewModel.search("folder", keyword);
            viewModel.search("file", keyword);
        }
    }

    /**
     * Maps an offset to a rate: distance is six times the search layout's measured height, and
     * rate is scroll / distance clamped to 0–0.5. With a 50 px height the distance is 300, so
     * scroll 90 gives 0.3, scroll 200 gives 0.67 capped to 0.5, and negative scroll gives 0. It
     * returns early without a binding or before measurement, when the height is 0.
     */
    private void updateScrollAnimation(int scroll) {
        if (binding == null) return;
        float distance = 6 * binding.searchLayout.getMeasuredHeight() * 1.0f;
        if (distance <= 0) return;
        float rate = scroll * 1.0f / distance;

        if (rate > 0.5f) {
            rate = 0.5f;
        }
        if (rate < 0.0f) {
            rate = 0.0f;
        }

        applyScrollProgress(rate);
        applyTextSize(rate);
    }

    /**
     * The outer vertical margin is (1 − rate) × space_normal and the inner margin is 0.4 ×
     * space_normal × rate. With space_normal 20 px and rate 0.5 these are 10 and 4; at rate 0 they
     * are 20 and 0. The layout params are set again so the views lay out anew.
     */
    private void applyScrollProgress(float rate) {
        float normalSpace = getResources().getDimension(R.dimen.space_normal);
        int layoutSpace = (int) ((1 - rate) * normalSpace);
        int textPadding = (int) (0.4f * normalSpace * rate);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.searchLayout.getLayoutParams();
        RelativeLayout.LayoutParams editLayout = (RelativeLayout.LayoutParams) binding.searchEditLayout.getLayoutParams();
        if (layoutParams.topMargin != layoutSpace && editLayout.topMargin != textPadding) {
            layoutParams.setMargins(0, layoutSpace, 0, layoutSpace);
            editLayout.setMargins(textPadding, textPadding, textPadding, textPadding);
            binding.searchLayout.setLayoutParams(layoutParams);
            binding.searchEditLayout.setLayoutParams(editLayout);
        }
    }

    private void applyTextSize(float rate) {
        // Small text and icon appear only at the capped rate of 0.5; any lower rate keeps 16 sp
        // text and the regular icon.
        if (rate >= 0.5f) {
            binding.searchEdit.setTextSize(14);
            setLeftDrawable(R.drawable.icon_small_search, binding.searchEdit);
        } else if (rate < 0.5f) {
            binding.searchEdit.setTextSize(16);
            setLeftDrawable(R.drawable.icon_search2, binding.searchEdit);
        }
    }

    private void setLeftDrawable(int drawableId, TextView textView) {
        if (drawableId < 0) return;
        Drawable drawable = getResources().getDrawable(drawableId);
        // Bounds are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws with the drawable's existing bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    // API

    public void showKeyboard() {
        // Skipped once the view is gone; focus is forced first so the keyboard attaches to the
        // search field.
        if (binding != null) {
            binding.searchEdit.setFocusable(true);
            binding.searchEdit.requestFocus();
            KeyboardUtils.showKeyboard(getActivity(), binding.searchEdit);
        }
    }

    public void refreshScroll() {
        // Reapplies the bar state from the offset of whichever list kind is current.
        if (currentTab == TAB_CHILD) {
            updateScrollAnimation(firstScrollOffset);
        } else {
            updateScrollAnimation(secondScrollOffset);
        }
    }

    @Override
    public void onFragmentChanged(Fragment fragment) {
        // On a page switch the bar snaps to the new kind's offset and the other offset is zeroed,
        // so going back to it starts from an unscrolled bar.
        if (fragment instanceof SearchResultFragment) {
            currentTab = TAB_RESULT;
            updateScrollAnimation(secondScrollOffset);
            firstScrollOffset = 0;
        } else {
            currentTab = TAB_CHILD;
            updateScrollAnimation(firstScrollOffset);
            secondScrollOffset = 0;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_search;
    }
}
