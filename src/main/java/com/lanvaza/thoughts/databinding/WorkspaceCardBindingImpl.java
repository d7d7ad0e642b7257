/*
 * Fills a WorkspaceCardBinding from a layout whose root is a ConstraintLayout. A static table
 * assigns the CardView, logo and name views to slots 1 to 3, mapBindings returns them with the
 * root in slot 0, and the private constructor casts them into the superclass parameters. There are
 * no variables, so the dirty flag under the instance lock only marks a pending rebind.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvaza.thoughts.R;

public class WorkspaceCardBindingImpl extends WorkspaceCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is not listed because it holds the root ConstraintLayout; the CardView is an
        // ordinary id-mapped child in slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.workspace_logo_iv, 2);
        sViewsWithIds.put(R.id.workspace_name_tv, 3);
    }

    /**
     * All bits start set, so the card reports pending work before its first pass.
     */
    private long dirtyFlags = -1L;
    public WorkspaceCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the highest id slot is 3, plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WorkspaceCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Following the superclass order, the CardView from slot 1 comes before the root layout
        // from slot 0.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears only the root layout's tag; the CardView and the other children keep theirs.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flag to exactly 0x1, discarding the initial -1L, then schedules the
                // pass.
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
        // Takes and zeroes the flag under the lock; no view is touched, so the pending state
        // simply ends.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields registered, no observable can trigger this, and false requests no
        // rebind.
        return false;
    }
}
