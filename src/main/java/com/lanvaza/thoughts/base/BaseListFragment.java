/*
 * List screen built on BaseFragment. Its fixed layout supplies a SwipeRefreshLayout and a
 * RecyclerView. Pull-to-refresh calls the ListViewModel's load(true), and reaching the bottom of
 * the list calls load(false). setViewModel keeps the typed ListViewModel in viewModel2 while the
 * base class watches its loading flag. The overridden setLoading clears the refreshing flag
 * instead of showing a dialog, and onDestroyView calls clear on the view model.
 */
package com.lanvaza.thoughts.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.util.RecyclerViewUtils;

public abstract class BaseListFragment<VB extends ViewDataBinding> extends BaseFragment<VB>
        implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected ListViewModel viewModel2;

    protected boolean isRefreshing;
    protected boolean loadMoreDisabled;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_base_list;
    }

    @Override
    protected void onBindingReady() {
        // The layout from getLayoutId must contain both ids, because the calls below use the
        // results directly.
        refreshLayout = findChildView(binding.getRoot(), R.id.swipe_refresh);
        recyclerView = findChildView(binding.getRoot(), R.id.recycler_view);

        // config refresh layout
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs on scroll state changes, not on every scrolled pixel, and
                // loadMore fires only when the helper reports the bottom for the new state.
                if (RecyclerViewUtils.isAtBottom(recyclerView, newState)) {
                    loadMore();
                }
            }
        });
    }

    public void setViewModel(ListViewModel viewModel) {
        this.viewModel2 = viewModel;
        // The base class ignores null, so passing null clears viewModel2 but leaves the base
        // subscription as it was.
        super.setViewModel((BaseViewModel2) viewModel2);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onListReady();
    }

    @Override
    public void onDestroyView() {
        if (viewModel2 != null) {
            viewModel2.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        if (viewModel2 == null) return;
        // When isRefreshing is set, the gesture only turns the refreshing flag off and no reload
        // starts.
        if (isRefreshing) {
            viewModel2.refreshing.set(false);
        } else {
            viewModel2.load(true);
        }
    }

    public void loadMore() {
        if (loadMoreDisabled || viewModel2 == null) return;
        viewModel2.load(false);
    }

    protected void onListReady() {
    }

    @Override
    protected void setLoading(boolean loading) {
        // Shows no dialog; once loading has become false it resets refreshing, and while loading
        // is true it does nothing.
        if (viewModel2 != null && !viewModel2.loading.get()) {
            viewModel2.refreshing.set(false);
        }
    }

}
