/*
 * Maps the refresh layout as the root and the RecyclerView by id, then runs the usual dirty-flag
 * cycle with nothing to bind. executeBindings only clears the flags, and no observable is ever
 * registered, so onFieldChange has nothing to handle.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvaza.thoughts.R;

/**
 * {@link RecyclerRefreshBinding} implementation for a layout without includes.
 */
public class RecyclerRefreshBindingImpl extends RecyclerRefreshBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // dirty flags
    private long mDirtyFlags = -1L;

    static {
        // The RecyclerView sits in slot 1, found by id; slot 0 is the root refresh layout.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public RecyclerRefreshBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RecyclerRefreshBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.support.v7.widget.RecyclerView) bindings[1]
                , (android.support.v4.widget.SwipeRefreshLayout) bindings[0]
        );
        // The root is the refresh layout itself, so clearing its tag here also clears the root
        // view's tag before setRootTag marks it.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true only between invalidateAll and the next executeBindings, since nothing else
     * sets a bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clearing the flags is the whole pass, and it is what lets hasPendingBindings return false
     * afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
