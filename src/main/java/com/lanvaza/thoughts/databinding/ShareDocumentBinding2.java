/*
 * Data binding for the share-document screen, which copies two ObservableBoolean fields of
 * ShareDocumentViewModel to the views. sharedState sets the container's visibility and the
 * switch's checked state, and sharedObservable sets whether the switch is enabled. Changes set
 * bits in mDirtyFlags: 1 for sharedState, 2 for sharedObservable, 4 for a new view model and 8 for
 * invalidateAll. executeBindings takes and clears these bits, then updates only the views whose
 * mask, 0xd or 0xe, overlaps them.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.share.ShareDocumentViewModel;

public class ShareDocumentBinding2 extends ShareDocumentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views referenced only by id take slots 3 to 7. Slots 0 to 2 hold the root and the two
        // expression-bound views, so mapBindings is asked for 8 slots.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.menu_complete_tv, 4);
        sViewsWithIds.put(R.id.share_to_wechat_tv, 5);
        sViewsWithIds.put(R.id.share_to_public_tv, 6);
        sViewsWithIds.put(R.id.view_qr_code_tv, 7);
    }

    /**
     * Every bit is set so any dirty check before the constructor's invalidateAll() call sees pending work; invalidateAll()
     * then narrows it to 8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRootLayout;

    public ShareDocumentBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private ShareDocumentBinding2(android.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 2 is the number of observed fields, which matches registration ids 0 and 1 in
        // executeBindings and onFieldChange.
        super(bindingComponent, view, 2, (TextView) bindings[4]
                , (LinearLayout) bindings[2], (TextView) bindings[6], (TextView) bindings[5], (Switch) bindings[1]
                , (Toolbar) bindings[3], (TextView) bindings[7]);
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clearing the tags removes the markers that data binding used to find these views while
        // mapping.
        this.mRootLayout.setTag(null);
        this.container.setTag(null);
        this.publicSwitch.setTag(null);
        this.setRootTag(view);
        // Ensures the first executeBindings fills every view.
        this.invalidateAll();
    }

    // Marks every binding dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in both masks, 0xd and 0xe, so the next pass refreshes visibility, checked
            // state and enabled state.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    // Reports whether any binding is still dirty.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ShareDocumentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 4 is also in both masks, so a new view model re-reads both observables and
            // re-registers them.
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(com.lanvaza.thoughts.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 for sharedState and 1 for
        // sharedObservable.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoading(ObservableBoolean viewModelLoading, int fieldId) {
        // set() on an ObservableBoolean notifies BR._all. Returning true makes the binding
        // schedule a rebind, and other property ids are ignored.
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(ObservableBoolean viewModelEnabled, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    // Applies the dirty view model values to the views.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and zeroed under the lock so that a change arriving during this
            // pass marks work for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        boolean viewModelLoadingGet = false;
        ShareDocumentViewModel ViewModel = this.mViewModel;
        boolean viewModelEnabledGet = false;
        ObservableBoolean viewModelLoading = null;
        ObservableBoolean viewModelEnabled = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                if (ViewModel != null) {
                    viewModelLoading = ViewModel.sharedState;
                }
                // Moves the listener to the current view model's observable; with no view model,
                // the registration is removed.
                this.updateRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // With no view model or observable, the value stays false, so the container is
                    // GONE and the switch is unchecked.
                    viewModelLoadingGet = viewModelLoading.get();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelLoadingGet) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }


                viewModelLoadingViewVISIBLEViewGONE = viewModelLoadingGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (ViewModel != null) {
                    viewModelEnabled = ViewModel.sharedObservable;
                }
                this.updateRegistration(1, viewModelEnabled);


                if (viewModelEnabled != null) {
                    viewModelEnabledGet = viewModelEnabled.get();
                }
            }
        }
        // Example: when only sharedObservable changed, the flags are 2. Since 2 & 0xd is 0, this
        // block is skipped and only setEnabled below runs.
        if ((dirtyFlags & 0xdL) != 0) {

            this.container.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.publicSwitch, viewModelLoadingGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.publicSwitch.setEnabled(viewModelEnabledGet);
        }
    }
}
