/*
 * Holds three views of the search-history layout as public final fields: the empty-state frame,
 * the list and the label. Callers can reach them without lookups. A subclass resolves the views
 * and runs the bind cycle.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class AbstractSearchHistoryBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout emptyLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView searchHistoryText;

    /**
     * Arguments follow this parameter order, not layout order, so the subclass's casts must line
     * up with each parameter.
     */
    protected AbstractSearchHistoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , FrameLayout emptyLayout
            , RecyclerView recyclerView
            , TextView searchHistoryText
    ) {
        super(bindingComponent, root, localFieldCount);

        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.searchHistoryText = searchHistoryText;
    }

}
