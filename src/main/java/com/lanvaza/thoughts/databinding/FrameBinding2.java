/*
 * Binds a layout that is a single FrameLayout with no child views by id and no observed data. The
 * constructor clears the frame's tag, stores the binding on the root and schedules one bind, which
 * only resets the dirty flag.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class FrameBinding2 extends AbstractEmptyBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The frame is slot 0 of the mapBindings result and is kept privately, since
     * AbstractEmptyBinding exposes no fields.
     */
    @NonNull
    private final FrameLayout frameLayout;
    private long pendingFlags;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FrameBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 1 slot: just the root frame.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, FrameBinding2.includes, FrameBinding2.sViewsWithIds));
    }

    private FrameBinding2(DataBindingComponent bindingComponent, View view, Object[] os) {
        super(bindingComponent, view, 0);
        this.pendingFlags = -1;
        this.frameLayout = (FrameLayout) os[0];
        this.frameLayout.setTag(null);
        // Clearing the layout tag and calling setRootTag attach this binding to the root view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the -1 with 1 and schedules the only bind.
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.pendingFlags;
            // Resetting the flag under the lock makes hasPendingBindings false after the bind.
            this.pendingFlags = 0;
        }
    }
}
