/*
 * Holds typed, final references to the views of the home tabs screen: app bar, avatar and more
 * images, divider, recent text, tab layout and view pager. A subclass finds the views and passes
 * them to the protected constructor, which hands the root and observable count to ViewDataBinding
 * before storing each view.
 */
package com.lanvaza.thoughts.databinding;

import android.support.annotation.NonNull;

public abstract class HomeTabsBaseBinding extends android.databinding.ViewDataBinding  {

    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final android.view.View dividerView;
    @NonNull
    public final android.widget.ImageView moreImage;
    @NonNull
    public final android.widget.TextView recentText;
    @NonNull
    public final android.support.design.widget.TabLayout tabLayout;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;

    /**
     * Views arrive in field order, not in the order the subclass found them. The count sets how
     * many observable objects the binding can track, and HomeTabsBinding passes 0.
     */
    protected HomeTabsBaseBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.design.widget.AppBarLayout appBar
        , android.widget.ImageView avatarImage
        , android.view.View dividerView
        , android.widget.ImageView moreImage
        , android.widget.TextView recentText
        , android.support.design.widget.TabLayout tabLayout
        , android.support.v4.view.ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.avatarImage = avatarImage;
        this.dividerView = dividerView;
        this.moreImage = moreImage;
        this.recentText = recentText;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
