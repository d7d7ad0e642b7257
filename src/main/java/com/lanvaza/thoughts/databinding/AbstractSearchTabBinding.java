/*
 * Holds eight views of the search tab screen as public final fields: the top bar with its edit
 * field, the cancel icon and text, the tab strip and the pager. A subclass resolves them from the
 * inflated tree and passes them in. No view model or observable is declared here, so the fields
 * are fixed once construction ends.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class AbstractSearchTabBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cancelIcon;
    @NonNull
    public final TextView cancelText;
    /**
     * Typed as AppCompatEditText, so the subclass's cast fails at construction if the layout uses
     * another widget here.
     */
    @NonNull
    public final AppCompatEditText searchEdit;
    @NonNull
    public final RelativeLayout searchEditLayout;
    @NonNull
    public final RelativeLayout searchLayout;
    @NonNull
    public final TabLayout searchTabLayout;
    @NonNull
    public final RelativeLayout searchTopLayout;
    @NonNull
    public final ViewPager searchViewPager;

    /**
     * Three parameters share the RelativeLayout type: searchEditLayout, searchLayout and
     * searchTopLayout. Swapping two of them still type-checks but puts the wrong view in each
     * field, so the subclass must pass them in exactly this order.
     */
    protected AbstractSearchTabBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView cancelIcon
            , TextView cancelText
            , AppCompatEditText searchEdit
            , RelativeLayout searchEditLayout
            , RelativeLayout searchLayout
            , TabLayout searchTabLayout
            , RelativeLayout searchTopLayout
            , ViewPager searchViewPager
    ) {
        super(bindingComponent, root, localFieldCount);

        this.cancelIcon = cancelIcon;
        this.cancelText = cancelText;
        this.searchEdit = searchEdit;
        this.searchEditLayout = searchEditLayout;
        this.searchLayout = searchLayout;
        this.searchTabLayout = searchTabLayout;
        this.searchTopLayout = searchTopLayout;
        this.searchViewPager = searchViewPager;
    }

}
