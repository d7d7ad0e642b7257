/*
 * Connects a FavoriteViewModel to the favorites screen by watching four observable fields of the
 * model and pushing their values into the progress wheel, the empty text, the list and the refresh
 * spinner. The setter and the change callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes those bits, reads only the model fields whose bit is set and updates
 * the matching views. Bit 0x1 is loadingMore, 0x2 favorites, 0x4 empty, 0x8 the model's loading
 * field, 0x10 a new view model and 0x20 a full invalidation.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.favourite.FavoriteViewModel;

public class FavoriteBinding extends AbstractFavoriteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Puts the three views without expressions in slots 5 to 7 of the bindings array, after the
     * root at 0 and the four bound views at 1 to 4; that makes the size 8 passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 5);
        sViewsWithIds.put(R.id.favourite_tv, 6);
        sViewsWithIds.put(R.id.avatar_iv, 7);
    }

    @NonNull
    private final android.support.design.widget.CoordinatorLayout mRoot;

    @NonNull
    private final TextView emptyTv;

    @NonNull
    private final ProgressWheel progressWheel;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * reaches invalidateAll.
     */
    private long mDirtyFlags = -1;

    public FavoriteBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FavoriteBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
                , (android.support.design.widget.AppBarLayout) bindings[5]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.support.v7.widget.RecyclerView) bindings[2]
                , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
        );
        this.mRoot = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Bound views carry a binding tag from the layout that mapBindings uses to place them;
        // once each view is stored in its field, the tag is cleared.
        this.mRoot.setTag(null);
        this.progressWheel = (com.pnikosis.materialishprogress.ProgressWheel) bindings[3];
        this.progressWheel.setTag(null);
        this.emptyTv = (android.widget.TextView) bindings[4];
        this.emptyTv.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass binds every view even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing because 0x20 is part of every mask in executeBindings, so
            // this single bit refreshes all views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FavoriteViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x10 falls inside each of the 0x31, 0x32, 0x34 and 0x38 masks, so a new model
            // re-registers all four observables and rebinds every view; a null model resets them
            // to defaults.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are the first argument passed to updateRegistration in executeBindings. An
        // unknown slot returns false, which leaves the binding without a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeFavorites((android.databinding.ObservableList<com.lanvaza.thoughts.model.Favorite>) object, fieldId);
            case 2:
                return onChangeEmpty((android.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeRefreshing((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoading(android.databinding.ObservableBoolean loading, int fieldId) {
        // Only BR._all marks the bit. Any other id is ignored.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that the change matters, so it schedules a
            // rebind.
            return true;
        }
        return false;
    }

    private boolean onChangeFavorites(android.databinding.ObservableList<com.lanvaza.thoughts.model.Favorite> favorites, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmpty(android.databinding.ObservableBoolean empty, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRefreshing(android.databinding.ObservableBoolean refreshing, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                // Set when the model's loading field changes, and it drives only the swipe-refresh
                // spinner.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and reset the flags under the lock, so a change that arrives during the pass
            // sets new bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean loading = null;
        boolean viewModelEmptyGet = false;
        boolean loadingGet = false;
        com.lanvaza.thoughts.favourite.FavoriteViewModel viewModel = this.mViewModel;
        android.databinding.ObservableList<com.lanvaza.thoughts.model.Favorite> favorites = null;
        boolean refreshingGet = false;
        android.databinding.ObservableBoolean empty = null;
        boolean notViewModelEmptyGet = false;
        android.databinding.ObservableBoolean refreshing = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingMore
                        loading = viewModel.loadingMore;
                    }
                    // Called even when loading is null, so switching to a null model drops the
                    // listener on the old field.
                    updateRegistration(0, loading);


                // With no model or no field, loadingGet stays false and setVisible receives false
                // for the progress wheel.
                if (loading != null) {
                    // read viewModel.loadingMore.get()
                    loadingGet = loading.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.favorites
                        favorites = viewModel.favorites;
                    }
                    updateRegistration(1, favorites);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.empty
                        empty = viewModel.empty;
                    }
                    updateRegistration(2, empty);


                // Example: empty true gives true for emptyTv and false for recyclerView, while a
                // null model gives false and true.
                if (empty != null) {
                    // read viewModel.empty.get()
                    viewModelEmptyGet = empty.get();
                }

                // read !viewModel.empty.get()
                notViewModelEmptyGet = !viewModelEmptyGet;
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refreshing
                        refreshing = viewModel.loading;
                    }
                    // Slot 3 watches the model's loading field rather than loadingMore.
                    updateRegistration(3, refreshing);


                if (refreshing != null) {
                    // read viewModel.refreshing.get()
                    refreshingGet = refreshing.get();
                }
            }
        }
        // The writes use the same masks as the reads, so a view is written only when its value was
        // just read and not while a local still holds its default.
        if ((dirtyFlags & 0x31L) != 0) {
            com.lanvaza.thoughts.databinding.BindingAdapters.setVisible(this.progressWheel, loadingGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            com.lanvaza.thoughts.databinding.BindingAdapters.setVisible(this.emptyTv, viewModelEmptyGet);
            com.lanvaza.thoughts.databinding.BindingAdapters.setVisible(this.recyclerView, notViewModelEmptyGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            com.lanvaza.thoughts.favourite.FavoriteListBinder.bindFavorites(this.recyclerView, favorites);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.swipeRefresh.setRefreshing(refreshingGet);
        }
    }
}
