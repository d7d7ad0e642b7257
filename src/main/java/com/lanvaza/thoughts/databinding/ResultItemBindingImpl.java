/*
 * Binds a result item layout whose root is a CardView holding one text view. The base class
 * receives only the text view, so the root card is kept here in a private field. Construction maps
 * both views, clears the card's tag, tags the root with this binding and marks it pending.
 * executeBindings() later resets the flag, because no expressions are bound.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.lanvaza.thoughts.R;

public class ResultItemBindingImpl extends ResultItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The result text view takes slot 1; slot 0 is the root card.
        sViewsWithIds.put(R.id.result_tv, 1);
    }
    // non-zero while bindings are pending
    private long mDirtyFlags = -1L;
    /**
     * The root card, kept privately because ResultItemBinding has no field for it.
     */
    @NonNull
    private final android.support.v7.widget.CardView mboundView0;

    public ResultItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root card and the mapped text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, ResultItemBindingImpl.sViewsWithIds));
    }
    private ResultItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        // Slot 0 is cast to CardView, so the layout root must be one or this cast throws a
        // ClassCastException.
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            // Cleared under the same lock as invalidateAll(), so a concurrent call stays ordered with this
            // clear.
            mDirtyFlags = 0;
        }
    }
}
