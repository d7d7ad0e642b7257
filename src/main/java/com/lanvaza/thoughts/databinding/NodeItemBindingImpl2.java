/*
 * Fills a NodeItemBinding2 from a node row layout. A static SparseIntArray assigns nine view ids
 * to slots 1 to 9, mapBindings gathers those views plus the outer FrameLayout into a ten-slot
 * array, and the private constructor casts the slots into the superclass parameter list. There are
 * no variables or observed fields, so the remaining methods share one dirty flag under the
 * instance lock, and that flag only tracks whether a rebind is pending.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvaza.thoughts.R;

public class NodeItemBindingImpl2 extends NodeItemBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must stay in step with the casts in the private constructor; slot 0 has no
        // entry because it holds the outer FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_rl, 1);
        sViewsWithIds.put(R.id.top_drag_indicator, 2);
        sViewsWithIds.put(R.id.node_icon_fl, 3);
        sViewsWithIds.put(R.id.node_iv, 4);
        sViewsWithIds.put(R.id.name_tv, 5);
        sViewsWithIds.put(R.id.icon_share, 6);
        sViewsWithIds.put(R.id.icon_lock, 7);
        sViewsWithIds.put(R.id.caret_iv, 8);
        sViewsWithIds.put(R.id.bottom_drag_indicator, 9);
    }

    /**
     * All bits start set, so the row reports pending work until its first executeBindings.
     */
    private long dirtyFlags = -1L;
    public NodeItemBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the highest id slot is 9, plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NodeItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, so the slots appear out of sequence.
        // For example, slot 9 (bottom_drag_indicator) comes first and slot 2 (top_drag_indicator)
        // comes last.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.view.View) bindings[2]
            );
        // Clears the tag only on the outer layout; the id-mapped children are left as they are.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: the flag becomes exactly 0x1 whatever it held before.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from construction or invalidateAll until the next executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flag under the lock; nothing is written to the views, so ending the
        // pending state is the whole effect.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered (count 0), so no change can arrive and false requests no
        // rebind.
        return false;
    }
}
