/*
 * Holds three views of the search-result layout as public final fields: the empty-state frame, the
 * list and the text view. A subclass resolves them from the inflated tree and drives binding.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class AbstractSearchResultBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout emptyLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView searchText;

    /**
     * The subclass passes the views in this parameter order, which need not match slot order in
     * its lookup table.
     */
    protected AbstractSearchResultBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , FrameLayout emptyLayout
            , RecyclerView recyclerView
            , TextView searchText
    ) {
        super(bindingComponent, root, localFieldCount);

        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.searchText = searchText;
    }

}
