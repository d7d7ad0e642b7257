/*
 * Binds an eight-slot view layout whose root is a CardView. The constructor maps the layout's
 * views once through mapBindings, hands seven of them and the root to ActivityItemBindingBase as
 * public fields, and then tags the root with this binding. There are no variables, so
 * executeBindings only takes and clears the dirty flags; those flags make hasPendingBindings
 * report true from construction until the first scheduled pass has run.
 */
package com.lanvaza.thoughts.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.R;

public class ActivityItemBinding extends ActivityItemBindingBase  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for the
     * root, so the ids use slots 1 to 7 and the constructor passes an array size of 8.
     */
    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.type_iv, 1);
        viewsWithIds.put(R.id.title_tv, 2);
        viewsWithIds.put(R.id.dot_iv, 3);
        viewsWithIds.put(R.id.badge_count_tv, 4);
        viewsWithIds.put(R.id.avatar_iv, 5);
        viewsWithIds.put(R.id.summary_tv, 6);
        viewsWithIds.put(R.id.time_tv, 7);
    }

    /**
     * Starts with all bits set until the constructor's invalidateAll replaces the value with 0x1;
     * any nonzero value counts as pending.
     */
    private long dirtyFlags = -1;

    public ActivityItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private ActivityItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order, so avatar_iv from
        // slot 5 goes first and the root CardView from slot 0 goes fourth.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.support.v7.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.cardView.setTag(null);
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
