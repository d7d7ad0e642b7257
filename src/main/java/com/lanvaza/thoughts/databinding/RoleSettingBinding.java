/*
 * Binds the role settings layout, which has no variables or observed values, so it only finds
 * views. The static table gives each of the 18 ids a slot from 1 to 18, mapBindings fills a
 * 19-slot array with the root at slot 0, and the private constructor casts the slots into the base
 * fields. Invalidation and executeBindings keep the dirty-flag cycle, but a rebind only clears the
 * flag.
 */
package com.lanvaza.thoughts.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.R;

public class RoleSettingBinding extends RoleSettingBaseBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots are grouped: all 1 to 4, edit 5 to 8, read only 9 to 12, remove 13 to 15 and exit
        // 16 to 18. The last two groups have no description, so they have three views each.
        sViewsWithIds.put(R.id.role_all_rl, 1);
        sViewsWithIds.put(R.id.role_all_tv, 2);
        sViewsWithIds.put(R.id.role_all_desc_tv, 3);
        sViewsWithIds.put(R.id.role_all_checkbox, 4);
        sViewsWithIds.put(R.id.role_edit_rl, 5);
        sViewsWithIds.put(R.id.role_edit_tv, 6);
        sViewsWithIds.put(R.id.role_edit_desc_tv, 7);
        sViewsWithIds.put(R.id.role_edit_checkbox, 8);
        sViewsWithIds.put(R.id.role_read_only_rl, 9);
        sViewsWithIds.put(R.id.role_read_only_tv, 10);
        sViewsWithIds.put(R.id.role_read_only_desc_tv, 11);
        sViewsWithIds.put(R.id.role_read_only_checkbox, 12);
        sViewsWithIds.put(R.id.role_remove_rl, 13);
        sViewsWithIds.put(R.id.role_remove_tv, 14);
        sViewsWithIds.put(R.id.role_remove_checkbox, 15);
        sViewsWithIds.put(R.id.role_exit_rl, 16);
        sViewsWithIds.put(R.id.role_exit_tv, 17);
        sViewsWithIds.put(R.id.role_exit_checkbox, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public RoleSettingBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is one root slot plus the 18 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private RoleSettingBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observers, so the count is 0. Arguments follow the base field order, not
        // slot order: allCheckBox comes from bindings[4] and exitCheckBox from bindings[18], both
        // cast to CheckBox.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root tag is cleared once the view is held, and setRootTag then records this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. Any non-zero value keeps hasPendingBindings true until
                // executeBindings clears it.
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
        // Returns false because nothing is registered, so no field change can cause a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is all a rebind does here.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
