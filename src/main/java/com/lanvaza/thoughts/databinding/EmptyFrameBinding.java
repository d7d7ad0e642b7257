/*
 * Binds a layout made of just a FrameLayout root, with no named child views and no variables.
 * Construction only maps that one slot, retags the root with this binding and marks the binding
 * dirty, so a single empty pass is scheduled.
 */
package com.lanvaza.thoughts.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class EmptyFrameBinding extends BaseLayoutBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // With no id table, mapBindings finds only the root, so the array size passed in the
        // constructor is 1.
        viewsWithIds = null;
    }

    @NonNull
    private final android.widget.FrameLayout root;

    private long dirtyFlags = -1;

    public EmptyFrameBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private EmptyFrameBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot of dirtyFlags is taken under the lock and the field is reset to zero, which
        // is all this method does; afterwards hasPendingBindings reports false until invalidateAll
        // runs again.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
