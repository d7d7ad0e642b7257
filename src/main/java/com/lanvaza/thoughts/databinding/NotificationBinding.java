/*
 * Keeps the notification screen in step with a NotificationViewModel. The loading flag drives the
 * swipe refresh spinner, and the notifications list drives the recycler view and an empty-state
 * text. setViewModel and the two change listeners only set bits in mDirtyFlags and request a
 * rebind. executeBindings then re-reads only the properties whose bits are set, moves its
 * observers onto the current objects and pushes the values into the views.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Notification;
import com.lanvaza.thoughts.notification.NotificationViewModel;

public class NotificationBinding extends NotificationBaseBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views without bound attributes are listed. Slots 1 to 3 (refresh layout, recycler
        // view, empty text) are filled by mapBindings without an id entry, which with the root at
        // 0 gives eight slots.
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.notification_tv, 5);
        sViewsWithIds.put(R.id.avatar_iv, 6);
        sViewsWithIds.put(R.id.more_iv, 7);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final android.widget.TextView emptyText;

    public NotificationBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NotificationBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives two observer slots: 0 for viewModel.loading and 1 for
        // viewModel.notifications. The model itself is never registered, so only these two objects
        // trigger rebinds.
        super(bindingComponent, root, 2
            , (android.support.design.widget.AppBarLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
            );
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText = (android.widget.TextView) bindings[3];
        this.emptyText.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit. It falls inside both the 0xd and 0xe masks, so
                // the next executeBindings refreshes every bound view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable NotificationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 also sits in both masks, so a new model, or null, re-reads both loading and
            // notifications.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 1 :
                // The cast is unchecked. Slot 1 only ever holds the list registered from
                // viewModel.notifications.
                return onChangeNotifications((android.databinding.ObservableList<Notification>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        // Only BR._all marks loading dirty. Any other id returns false and causes no rebind.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotifications(android.databinding.ObservableList<Notification> Notifications, int fieldId) {
        // A list change reported as BR._all sets 0x2, which is inside 0xe but not 0xd, so only the
        // list views update.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during the pass sets
            // fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelLoadingGet = false;
        android.databinding.ObservableList<Notification> viewModelNotifications = null;
        int viewModelNotificationsSize = 0;
        com.lanvaza.thoughts.notification.NotificationViewModel viewModel = this.viewModel;
        boolean viewModelNotificationsEmpty = false;
        boolean viewModelNotificationsNotEmpty = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is loading, model and invalidate. 0xe is notifications, model and invalidate.
            if ((dirtyFlags & 0xdL) != 0) {
                    ObservableBoolean viewModelLoading = null;

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    // Moves the slot-0 observer to the current loading object, or drops it when
                    // null, so a replaced model's old flag no longer triggers rebinds.
                    updateRegistration(0, viewModelLoading);

                    if (viewModelLoading != null) {
                        viewModelLoadingGet = viewModelLoading.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.notifications
                        viewModelNotifications = viewModel.notifications;
                    }
                    updateRegistration(1, viewModelNotifications);

                    if (viewModelNotifications != null) {
                        // read viewModel.notifications.size()
                        viewModelNotificationsSize = viewModelNotifications.size();
                    }
                    // A null model or list gives size 0, so the empty text shows and the recycler
                    // view hides. With 3 items, NotEmpty is true and Empty is false.
                    viewModelNotificationsNotEmpty = viewModelNotificationsSize != 0;
                    viewModelNotificationsEmpty = viewModelNotificationsSize == 0;
            }
        }

        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            com.lanvaza.thoughts.databinding.BindingAdapters.setVisible(this.emptyText, viewModelNotificationsEmpty);
            // The list is passed as it is, possibly null, before the recycler view's visibility is
            // set.
            com.lanvaza.thoughts.notification.NotificationListHelper.updateList(this.recyclerView, viewModelNotifications);
            com.lanvaza.thoughts.databinding.BindingAdapters.setVisible(this.recyclerView, viewModelNotificationsNotEmpty);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null model or loading object leaves the default false, which stops the spinner.
            this.refreshLayout.setRefreshing(viewModelLoadingGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.notifications
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
