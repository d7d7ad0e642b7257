/*
 * Binds the workspace settings layout, which has no variables or observables. The constructor maps
 * four views, hands the three text views up, tags the root and calls invalidateAll.
 * executeBindings only takes and clears the dirty word under the lock, and onFieldChange reports
 * no change for any slot.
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

public class WorkspaceSettingBinding extends WorkspaceSettingBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Values are positions in the four-entry bindings array; slot 0 is the LinearLayout root,
        // so the text views take 1 to 3.
        sViewsWithIds.put(R.id.star_tv, 1);
        sViewsWithIds.put(R.id.member_management, 2);
        sViewsWithIds.put(R.id.workspace_setting, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so hasPendingBindings is true from construction; invalidateAll then
     * stores 1.
     */
    private long dirtyFlags = -1L;

    public WorkspaceSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WorkspaceSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable slots. The casts give slot 2 to member
        // management, 1 to star and 3 to workspace setting, matching the ids above.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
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
        long dirtyFlags = 0;
        // Taking and zeroing the word in one locked block means an invalidateAll on another thread
        // is either consumed by this pass or left pending for the next.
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
