/*
 * Shows or hides a single FrameLayout based on a ListViewModel's noMore ObservableBoolean. Each
 * bind reads viewModel.noMore, registers it so that later changes to it mark the binding dirty,
 * and sets the frame to GONE when noMore is true, otherwise VISIBLE. Dirty bits in pendingFlags
 * come from invalidateAll and from the two change callbacks, and executeBindings consumes them.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvaza.thoughts.base.ListViewModel;

public class VisibilityBinding extends AbstractViewModelBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The root frame, slot 0 of the mapBindings result, whose visibility is the only thing bound.
     */
    @NonNull
    private final FrameLayout frameLayout;
    private long pendingFlags;
    /**
     * Null because no child views are looked up by id, so mapBindings returns only the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public VisibilityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, VisibilityBinding.includes, VisibilityBinding.sViewsWithIds));
    }

    private VisibilityBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
        // The 2 is the number of observed fields: slot 0 for the noMore observable and slot 1 for
        // a ListViewModel.
        super(bindingComponent, view, 2);
        this.pendingFlags = -1;
        this.frameLayout = (FrameLayout) os[0];
        this.frameLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is inside the mask 7 used by executeBindings, so a full invalidate always
            // recomputes visibility.
            this.pendingFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks ViewDataBinding to rebind; unknown field ids return false.
        switch (localFieldId) {
            case 0:
                return onVisibilityChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onViewModelChanged((ListViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Called when the observable registered in slot 0 changes; it sets bit 1 so the next bind
     * re-reads noMore.
     */
    private boolean onVisibilityChanged(ObservableBoolean noMore, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                this.pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 counterpart: it sets bit 2, which also falls inside the mask 7.
     */
    private boolean onViewModelChanged(ListViewModel viewModel, int fieldId) {
        if (fieldId == com.lanvaza.thoughts.BR._all) {
            synchronized (this) {
                this.pendingFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long pendingFlags;
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        ObservableBoolean observableBoolean = null;
        ListViewModel listViewModel = this.viewModel;
        boolean noMoreValue = false;
        // Any of bits 1, 2 or 4 means visibility must be recomputed.
        long dirtyFlags = pendingFlags & 7L;
        // Stays visible when noMore is false or missing.
        int visibility = View.VISIBLE;
        if (dirtyFlags != 0L) {
            if (listViewModel != null) {
                observableBoolean = listViewModel.noMore;
            }
            // Registering slot 0 with the current observable, or with null, routes its later
            // changes to onVisibilityChanged and stops observing a previous one.
            updateRegistration(0, observableBoolean);
            if (observableBoolean != null) {
                noMoreValue = observableBoolean.get();
            }
            if (dirtyFlags != 0L) {
                if (noMoreValue) {
                    pendingFlags |= 16;
                } else {
                    pendingFlags |= 8;
                }
            }
            // For example, noMore true sets GONE, while a null view model leaves observableBoolean
            // null, noMoreValue false, and the frame VISIBLE.
            if (noMoreValue) {
                visibility = View.GONE;
            }
        }
        // Applies the visibility only when it was recomputed, so a bind with no dirty bits leaves
        // the frame unchanged.
        if ((pendingFlags & 7L) != 0L) {
            this.frameLayout.setVisibility(visibility);
        }
    }
}
