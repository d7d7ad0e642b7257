/*
 * Binds a layout consisting of a single root view with no child ids and no observed data. The root
 * is passed to AbstractSimpleBinding as rootView, its tag is cleared and one bind is scheduled,
 * which only resets the dirty flag.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class SimpleBinding extends AbstractSimpleBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because no child views are looked up by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long pendingFlags;

    public SimpleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 1 slot: the root view only.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, SimpleBinding.includes, SimpleBinding.sViewsWithIds));
    }

    private SimpleBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
        // The same root view, slot 0, is stored as rootView.
        super(bindingComponent, view, 0, (View) os[0]);
        this.pendingFlags = -1;
        this.rootView.setTag(null);
        setRootTag(view);
        // Replaces the -1 with 1 and requests the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // No observables are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.pendingFlags;
            // Resetting under the lock makes hasPendingBindings false after the bind.
            this.pendingFlags = 0;
        }
    }
}
