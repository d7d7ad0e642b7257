/*
 * Connects the role selection layout's views to RoleSelectBinding without binding any data. All
 * eighteen views are found through the id table into slots 1 to 18, with the root LinearLayout in
 * slot 0. There are no observed slots and no model, so executeBindings only clears the dirty flag
 * and onFieldChange returns false for every id.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;

public class RoleSelectBindingImpl extends RoleSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to a slot in the array that mapBindings builds, and the constructor reads
        // these slots, so renumbering an entry means changing the matching cast.
        sViewsWithIds.put(R.id.inherited_role_header_tv, 1);
        sViewsWithIds.put(R.id.role_inherited_rl, 2);
        sViewsWithIds.put(R.id.role_inherited_tv, 3);
        sViewsWithIds.put(R.id.role_inherited_desc_tv, 4);
        sViewsWithIds.put(R.id.role_inherited_checkbox, 5);
        sViewsWithIds.put(R.id.new_role_header_tv, 6);
        sViewsWithIds.put(R.id.role_all_rl, 7);
        sViewsWithIds.put(R.id.role_all_tv, 8);
        sViewsWithIds.put(R.id.role_all_desc_tv, 9);
        sViewsWithIds.put(R.id.role_all_checkbox, 10);
        sViewsWithIds.put(R.id.role_edit_rl, 11);
        sViewsWithIds.put(R.id.role_edit_tv, 12);
        sViewsWithIds.put(R.id.role_edit_desc_tv, 13);
        sViewsWithIds.put(R.id.role_edit_checkbox, 14);
        sViewsWithIds.put(R.id.role_read_only_rl, 15);
        sViewsWithIds.put(R.id.role_read_only_tv, 16);
        sViewsWithIds.put(R.id.role_read_only_desc_tv, 17);
        sViewsWithIds.put(R.id.role_read_only_checkbox, 18);
    }

    @NonNull
    private final LinearLayout container;

    private long mDirtyFlags = -1L;

    public RoleSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen is the root plus the eighteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private RoleSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots. The arguments follow the base constructor's parameter order, not
        // slot order: for example, allRoleCheckBox comes from slot 10 and inheritedRoleCheckBox
        // from slot 5.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (CheckBox) bindings[10]
                , (TextView) bindings[9]
                , (RelativeLayout) bindings[7]
                , (TextView) bindings[8]
                , (CheckBox) bindings[14]
                , (TextView) bindings[13]
                , (RelativeLayout) bindings[11]
                , (TextView) bindings[12]
                , (CheckBox) bindings[5]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[3]
                , (CheckBox) bindings[18]
                , (TextView) bindings[17]
                , (RelativeLayout) bindings[15]
                , (TextView) bindings[16]
        );
        this.container = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the views found by id get no setTag call.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and it keeps hasPendingBindings true until the next
            // executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Nothing is bound, so taking the flags only clears the pending state that
            // hasPendingBindings reports.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is ever registered, so no change can arrive and every id leads to false.
        switch (localFieldId) {
        }
        return false;
    }
}
