/*
 * Maps the workspace member role layout into a MemberItemBaseBinding. The layout has public,
 * public-read and private options, each built from a row, texts and a checkbox. No expressions are
 * bound: the constructor gathers thirteen slots, passes twelve to the superclass, keeps the root
 * LinearLayout itself and calls invalidateAll, and the resulting pass only clears the dirty bits.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvaza.thoughts.R;

public class WorkspaceMemberRoleBindingImpl extends MemberItemBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids fill slots 1 to 12; slot 0 is the root and is not listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.workspace_member_role_rg, 1);
        sViewsWithIds.put(R.id.public_rl, 2);
        sViewsWithIds.put(R.id.public_tv, 3);
        sViewsWithIds.put(R.id.public_desc_tv, 4);
        sViewsWithIds.put(R.id.public_checkbox, 5);
        sViewsWithIds.put(R.id.public_read, 6);
        sViewsWithIds.put(R.id.public_read_tv, 7);
        sViewsWithIds.put(R.id.public_read_desc_tv, 8);
        sViewsWithIds.put(R.id.public_read_checkbox, 9);
        sViewsWithIds.put(R.id.private_rl, 10);
        sViewsWithIds.put(R.id.private_tv, 11);
        sViewsWithIds.put(R.id.private_checkbox, 12);
    }
    /**
     * The root is kept here because the superclass receives only slots 1 to 12.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout2;

    public WorkspaceMemberRoleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: twelve id entries plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private WorkspaceMemberRoleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: slot 12
        // (private_checkbox) comes first and slot 1 (workspace_member_role_rg) comes last.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Assigned after super returns, because a final field of this class can only be set in
        // this class's constructor; its tag is then cleared and this binding is stored on the
        // root.
        this.rootLayout2 = (android.widget.LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; hasPendingBindings stays true until executeBindings resets
                // the flags to 0.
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
            this.dirtyFlags = 0;
        }
    }

    private long dirtyFlags = 0xffffffffffffffffL;
}
