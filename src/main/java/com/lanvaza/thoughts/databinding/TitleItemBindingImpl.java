/*
 * Binds a title item layout by locating the title text view and cancel icon under the root
 * CardView and handing all three to TitleItemBinding. The id table fixes the slots, and the
 * constructor passes them in the base class's order rather than slot order. No expressions are
 * bound, so executeBindings() only zeroes the dirty flag that invalidateAll() sets to 1.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.thoughts.R;

public class TitleItemBindingImpl extends TitleItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Title takes slot 1 and the cancel icon slot 2; the root card sits at slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 1);
        sViewsWithIds.put(R.id.cancel_iv, 2);
    }
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public TitleItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TitleItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (cancel icon) goes first, then slot 0 (card), then slot 1 (title).
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (CardView) bindings[0]
            , (TextView) bindings[1]
            );
        this.container.setTag(null);
        setRootTag(root);
        // Leaves the binding pending so the first scheduled rebind runs.
        invalidateAll();
    }

    // marks everything dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // reports whether bindings are pending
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // clears the dirty flags; this layout binds no expressions
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroed under the lock so that hasPendingBindings() on another thread sees the change.
            mDirtyFlags = 0;
        }
    }
}
