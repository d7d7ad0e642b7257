/*
 * Binds a picture-choice layout that has no variables. The public constructor maps the view tree
 * into a three-slot array, hands the two text views to the base class, tags the root and marks the
 * binding dirty. No observables are registered, so executeBindings only takes and clears the dirty
 * word, and onFieldChange reports no change for any slot.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;

public class ChoosePicBinding extends ChoosePicBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is a position in the bindings array built by mapBindings; slot 0 holds the
        // root LinearLayout, so the text views take 1 and 2.
        sViewsWithIds.put(R.id.take_pic_tv, 1);
        sViewsWithIds.put(R.id.choose_pic_tv, 2);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so hasPendingBindings is true from construction until executeBindings
     * first runs; invalidateAll narrows it to 1.
     */
    private long dirtyFlags = -1L;

    public ChoosePicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 2 becomes choosePicText and slot 1 becomes takePicText, following the id table above
     * rather than declaration order.
     */
    private ChoosePicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag this binding uses; any nonzero value keeps hasPendingBindings
            // true until executeBindings clears it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing happen in one locked block, so an invalidateAll on another thread
        // lands either before, and is consumed, or after, and stays pending.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
