/*
 * Fills a ProjectCardBinding from a card layout with no variables. A static table puts four child
 * view ids in slots 1 to 4, mapBindings returns them with the root CardView in slot 0, and the
 * private constructor casts each slot into the superclass parameters. The dirty flag is kept under
 * the instance lock and only records whether a rebind is pending.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvaza.thoughts.R;

public class ProjectCardBindingImpl extends ProjectCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each number is the array slot its view lands in; slot 0 has no entry because it holds
        // the root CardView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_iv, 1);
        sViewsWithIds.put(R.id.name_tv, 2);
        sViewsWithIds.put(R.id.path_tv, 3);
        sViewsWithIds.put(R.id.add_tv, 4);
    }

    /**
     * Starts with every bit set, so the card counts as pending before its first pass.
     */
    private long dirtyFlags = -1L;
    public ProjectCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the highest id slot is 4, plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProjectCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, so add_tv from slot 4 comes first and the
        // root CardView from slot 0 comes fifth.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.support.v7.widget.AppCompatImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.support.v7.widget.CardView) bindings[0]
        );
        // Clears only the root card's tag before setRootTag attaches this binding to the root
        // view.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the flag to exactly 0x1 and schedules a pass; a later executeBindings clears it
            // again.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset under the lock; no view is written, so hasPendingBindings simply
        // turns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The count of 0 local fields means no observable is watched, so no change is ever
        // reported.
        return false;
    }
}
