/*
 * Maps the workspace type layout's views into a WorkspaceTypeBinding with no bound expressions.
 * The constructor collects nine slots, passes eight to the superclass, keeps the root LinearLayout
 * itself and calls invalidateAll; the resulting pass only clears the dirty bits.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvaza.thoughts.R;

public class WorkspaceTypeBindingImpl extends WorkspaceTypeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Organization views take slots 1 to 4 and private views take 5 to 8; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.org_workspace_layout, 1);
        sViewsWithIds.put(R.id.org_iv, 2);
        sViewsWithIds.put(R.id.org_workspace_tv, 3);
        sViewsWithIds.put(R.id.org_workspace_mark_iv, 4);
        sViewsWithIds.put(R.id.private_workspace_layout, 5);
        sViewsWithIds.put(R.id.private_iv, 6);
        sViewsWithIds.put(R.id.private_workspace_tv, 7);
        sViewsWithIds.put(R.id.private_workspace_mark_iv, 8);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public WorkspaceTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: eight id entries plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WorkspaceTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In the slots each layout comes before its icon, text and mark, but the superclass
        // expects icon, layout, mark and text: slot 2 (org_iv) goes first and slot 1 second.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // The root LinearLayout is held here because the superclass has no field for it; its tag
        // is cleared and this binding is stored on it before the first invalidateAll.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Nothing is bound, so taking the flags only makes hasPendingBindings return false
            // until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    private long dirtyFlags = 0xffffffffffffffffL;
}
