/*
 * Concrete binding for the workspace creation layout. The constructor collects eleven views into
 * an array through mapBindings and passes them to the base class by index. No variables are bound,
 * so invalidateAll sets a single bit and executeBindings only clears it.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.thoughts.R;

public class WorkspaceCreateBindingImpl extends WorkspaceCreateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot. Slot 0 is the LinearLayout root, which is why the constructor
        // asks for 11 slots for ten ids.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.action_tv, 2);
        sViewsWithIds.put(R.id.toolbar_shadow, 3);
        sViewsWithIds.put(R.id.workspace_logo_layout, 4);
        sViewsWithIds.put(R.id.workspace_logo_iv, 5);
        sViewsWithIds.put(R.id.workspace_logo_progress, 6);
        sViewsWithIds.put(R.id.workspace_name_et, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.workspace_desc_et, 9);
        sViewsWithIds.put(R.id.openness_tv, 10);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public WorkspaceCreateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private WorkspaceCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are passed by slot, not by id name. titleTv receives the action_tv view (2),
        // actionTv the openness_tv view (10), nameEt the workspace_desc_et view (9) and descEt the
        // workspace_name_et view (7). The other fields match their ids.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (View) bindings[8]
            , (TextView) bindings[10]
            , (Toolbar) bindings[1]
            , (View) bindings[3]
            , (EditText) bindings[9]
            , (ImageView) bindings[5]
            , (FrameLayout) bindings[4]
            , (ProgressWheel) bindings[6]
            , (EditText) bindings[7]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nothing is bound, so one bit is enough to mark the binding as pending.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are cleared under the lock, and no view is updated here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
