/*
 * Binds item_collaborator_user: one mapBindings pass finds the card root and four child views and
 * hands them to UserItemBinding. No observable fields are watched. The dirty flag, set on creation
 * and by invalidateAll and cleared by executeBindings, is the only pending-binding state.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.thoughts.R;

/**
 * Binding for item_collaborator_user. No expressions, so a pass only clears the dirty flag.
 */
public class UserItemBindingImpl extends UserItemBinding {

    /**
     * The layout has no include tags, so mapBindings gets null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets a fixed slot in the bindings array. The root card takes slot 0, so four ids
        // plus the root give the array size of 5 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_iv, 1);
        sViewsWithIds.put(R.id.name_tv, 2);
        sViewsWithIds.put(R.id.email_tv, 3);
        sViewsWithIds.put(R.id.role_tv, 4);
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public UserItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not the slot order: emailTv is slot
        // 3, iconIv slot 1, nameTv slot 2 and roleTv slot 4, as registered above.
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        // Clears the lookup tag on the root card; setRootTag then attaches this binding to the
        // root.
        this.cardView.setTag(null);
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
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flag is read and cleared together under the lock, so an invalidateAll that runs
            // after this point still counts.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
