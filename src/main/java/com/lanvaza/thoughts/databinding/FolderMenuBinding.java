/*
 * Finds the folder menu's views and exposes them through the parent's fields. The layout has no
 * expressions, so no observable slots are reserved and there is nothing to push into the views.
 * The dirty-flag methods only run the binding's usual steps: invalidateAll sets one bit and
 * executeBindings clears it.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvaza.thoughts.R;

public class FolderMenuBinding extends AbstractFolderMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The five menu entries take slots 1 to 5 and the root LinearLayout takes slot 0, which
        // gives the 6 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collaborators_layout, 1);
        sViewsWithIds.put(R.id.favorite_tv, 2);
        sViewsWithIds.put(R.id.rename_tv, 3);
        sViewsWithIds.put(R.id.copy_folder_link_tv, 4);
        sViewsWithIds.put(R.id.delete_tv, 5);
    }

    private long mDirtyFlags = -1;

    public FolderMenuBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FolderMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, because no expression watches a value.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, because the only state is bound or not yet bound.
            mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is ever registered, so there is never a field change to handle here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the entire pass; after it, hasPendingBindings reports false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
