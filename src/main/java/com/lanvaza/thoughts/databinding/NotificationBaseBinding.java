/*
 * Declares the views of the notification screen and the view-model slot it binds to. The subclass
 * finds the app bar, the avatar and more images, the notification text, the recycler view and the
 * swipe refresh layout, and passes them to the protected constructor, which stores them as final
 * fields. The model is set only through setViewModel, which the subclass implements by marking its
 * flags dirty and requesting a rebind.
 */
package com.lanvaza.thoughts.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvaza.thoughts.notification.NotificationViewModel;

public abstract class NotificationBaseBinding extends android.databinding.ViewDataBinding  {

    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final android.widget.ImageView moreImage;
    @NonNull
    public final android.widget.TextView notificationText;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    // variables
    protected NotificationViewModel viewModel;

    protected NotificationBaseBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.design.widget.AppBarLayout appBar
        , android.widget.ImageView avatarImage
        , android.widget.ImageView moreImage
        , android.widget.TextView notificationText
        , android.support.v7.widget.RecyclerView recyclerView
        , android.support.v4.widget.SwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.avatarImage = avatarImage;
        this.moreImage = moreImage;
        this.notificationText = notificationText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
    /**
     * Null is allowed. The subclass then treats the list as empty and loading as false.
     */
    public abstract void setViewModel(@Nullable NotificationViewModel viewModel);

}
