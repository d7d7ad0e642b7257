/*
 * Wires the member-role options layout to its binding without any bound expressions. The
 * constructor maps the ten views into an array, hands them to the superclass in parameter order
 * and runs invalidateAll. Because executeBindings only takes and clears the dirty bits, a rebind
 * pass changes no view and only makes hasPendingBindings return false.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvaza.thoughts.R;

public class MemberRoleOptionsBindingImpl extends MemberRoleOptionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each listed view id maps to a slot of the bindings array; slot 0 is not listed, because
        // the root is found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.admin_fl, 1);
        sViewsWithIds.put(R.id.admin_tv, 2);
        sViewsWithIds.put(R.id.select_admin_iv, 3);
        sViewsWithIds.put(R.id.member_fl, 4);
        sViewsWithIds.put(R.id.member_tv, 5);
        sViewsWithIds.put(R.id.select_member_iv, 6);
        sViewsWithIds.put(R.id.remove_fl, 7);
        sViewsWithIds.put(R.id.remove_tv, 8);
        sViewsWithIds.put(R.id.select_remove_iv, 9);
    }

    public MemberRoleOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the nine id entries above use 1 to 9, and slot 0 holds the root LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MemberRoleOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the constructor: for example slot 3 (select_admin_iv) becomes
        // selectAdminIcon, the eighth view parameter.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.support.v7.widget.AppCompatImageView) bindings[3]
            , (android.support.v7.widget.AppCompatImageView) bindings[6]
            , (android.support.v7.widget.AppCompatImageView) bindings[9]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This binding uses this single bit to mark a pending pass.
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

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x1.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
}
