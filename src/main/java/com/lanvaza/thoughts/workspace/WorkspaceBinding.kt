/*
 * Static helpers that connect a SwipeRefreshLayout and RecyclerView to WorkspaceListViewModel, and
 * style TextViews for selected and checked states. Refresh gestures call refresh, and reaching
 * near the end of the list calls loadMore. Item lists are pushed into the adapter, which must be a
 * WorkspaceListAdapter.
 */
package com.lanvaza.thoughts.workspace

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import com.lanvaza.thoughts.R
import com.lanvaza.thoughts.model.Workspace
import com.lanvaza.thoughts.util2.isNearEnd
import com.lanvaza.thoughts.workspace.index.WorkspaceListAdapter
import com.lanvaza.thoughts.workspace.index.WorkspaceListViewModel
import io.reactivex.BackpressureStrategy

object WorkspaceBinding {

    @JvmStatic
    fun bindRefreshListener(refreshLayout: SwipeRefreshLayout, viewModel: WorkspaceListViewModel ) {
        refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
    }

    @JvmStatic
    fun setRefreshing(refreshLayout: SwipeRefreshLayout, isRefreshing: Boolean) {
        refreshLayout.isRefreshing = isRefreshing
    }

    @SuppressLint("CheckResult")
    @JvmStatic
    fun bindLoadMore(recyclerView: RecyclerView, viewModel: WorkspaceListViewModel) {
        // Each scroll event maps to isNearEnd(8). distinctUntilChanged then keeps only changes,
        // and filter keeps only true, so loadMore fires once per change from false to true. For
        // example, further scrolling while already near the end does not call it again.
        RxRecyclerView.scrollEvents(recyclerView)
                .map {
                    val linearLayoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
                    // Without a layout manager, the list never counts as near the end.
                    return@map if (linearLayoutManager != null) linearLayoutManager.isNearEnd(8) else false
                }
                .distinctUntilChanged()
                .filter { it }
                .toFlowable(BackpressureStrategy.DROP)
                .subscribe {
                    viewModel.loadMore()
                }
                //todo add disposable
    }

    /**
     * The adapter must be a WorkspaceListAdapter; a null or different adapter makes the cast
     * throw.
     */
    @JvmStatic
    fun setItems(recyclerView: RecyclerView, items: List<Workspace>) {
        (recyclerView.adapter as WorkspaceListAdapter).setItems(items)
    }

    @JvmStatic
    fun appendItems(recyclerView: RecyclerView, items: List<Workspace>) {
        (recyclerView.adapter as WorkspaceListAdapter).setStarredItems(items)
    }

    @JvmStatic
    fun setSelectedStyle(view: TextView, isSelected: Boolean) {
        if (isSelected) {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.white))
            view.setBackgroundResource(R.drawable.primarydark_text_bg)
        } else {
            // Resource id 0 removes the background entirely.
            view.setBackgroundResource(0)
            view.setTextColor(ContextCompat.getColor(view.context, R.color.grey_A6))
        }
    }

    @JvmStatic
    fun setCheckedIcon(view: TextView, iconChecked: Boolean) {
        if (iconChecked) {
            @Suppress("DEPRECATION")
            val drawable = view.context.getDrawable(R.drawable.icon_checked)
            // Width and height both use minimumHeight, so the icon is square. setCompoundDrawables
            // draws only drawables whose bounds are set.
            drawable?.setBounds(0, 0, drawable.minimumHeight, drawable.minimumHeight)
            view.setCompoundDrawables(null, null, drawable, null)
        } else {
            view.setCompoundDrawables(null, null, null, null)
        }
    }
}
