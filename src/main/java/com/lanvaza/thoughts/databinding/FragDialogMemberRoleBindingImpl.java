/*
 * Binds frag_dialog_member_role and hands the admin and member rows to MemberRoleDialogBinding as
 * public fields for the dialog code. Each row comes with its label and check image. No values flow
 * into the views. The constructor maps seven views and sets one dirty bit, and each pass only
 * clears it, so hasPendingBindings reports false afterwards.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;

/**
 * Binding for frag_dialog_member_role. No expressions, so a pass only clears the dirty flag.
 */
public class FragDialogMemberRoleBindingImpl extends MemberRoleDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 form the admin row and slots 4 to 6 the member row; the constructor's casts
        // rely on each slot holding the view type it expects.
        sViewsWithIds.put(R.id.admin_role_layout, 1);
        sViewsWithIds.put(R.id.admin_role_text, 2);
        sViewsWithIds.put(R.id.admin_check_image, 3);
        sViewsWithIds.put(R.id.member_role_layout, 4);
        sViewsWithIds.put(R.id.member_role_text, 5);
        sViewsWithIds.put(R.id.member_check_image, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragDialogMemberRoleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six id-tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragDialogMemberRoleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes image, layout and text for admin, then the same for member, so the
        // slots run 3, 1, 2 and then 6, 4, 5.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // The local field count is 0, so no registered observable can call this with a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
