/*
 * Builds the debug settings binding from an inflated root view. The static table gives each view
 * id a slot number, mapBindings fills an array by that table, and the private constructor casts
 * each slot into the matching parent field. No value is bound to any view; the dirty flags only
 * record whether a pending rebind has run.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lanvaza.thoughts.R;

public class DebugSettingsBindingImpl extends DebugSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.line_v, 2);
        sViewsWithIds.put(R.id.input, 3);
        sViewsWithIds.put(R.id.x_host, 4);
        sViewsWithIds.put(R.id.release_radio, 5);
        sViewsWithIds.put(R.id.debug_radio, 6);
        sViewsWithIds.put(R.id.custom_radio, 7);
        sViewsWithIds.put(R.id.next_btn, 8);
    }
    @NonNull
    private final LinearLayout rootLl;

    public DebugSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DebugSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RadioButton) bindings[7]
            , (RadioButton) bindings[6]
            , (EditText) bindings[3]
            , (View) bindings[2]
            , (Button) bindings[8]
            , (RadioButton) bindings[5]
            , (Toolbar) bindings[1]
            , (EditText) bindings[4]
            );
        // The root LinearLayout is kept privately because the parent has no field for it. Its tag
        // is cleared, and setRootTag then ties this binding to the root view.
        this.rootLl = (LinearLayout) bindings[0];
        this.rootLl.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so it replaces the all-ones start value with 0x1 and
        // schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags under the lock, so hasPendingBindings turns false. No view is
        // changed here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
