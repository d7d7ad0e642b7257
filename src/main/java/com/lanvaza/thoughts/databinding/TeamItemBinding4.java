/*
 * Binds a team card layout that has no variables. mapBindings fills seven slots, six found by id
 * plus the root, and TeamBaseBinding stores them. A single dirty bit, set by invalidateAll and
 * cleared by executeBindings, shows whether a pass is pending. No view content is written here.
 */
package com.lanvaza.thoughts.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.R;

public class TeamItemBinding4 extends TeamBaseBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The six ids take slots 1 to 6. The root CardView is slot 0 and needs no entry.
        sViewsWithIds.put(R.id.icon_iv, 1);
        sViewsWithIds.put(R.id.team_logo, 2);
        sViewsWithIds.put(R.id.name_tv, 3);
        sViewsWithIds.put(R.id.email_tv, 4);
        sViewsWithIds.put(R.id.member_count_tv, 5);
        sViewsWithIds.put(R.id.role_tv, 6);
    }
    /**
     * Every bit is set until the constructor's call to invalidateAll replaces the value with 0x1.
     */
    private long mDirtyFlags = -1L;

    public TeamItemBinding4(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 covers the root plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TeamItemBinding4(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked example: email_tv maps to slot 4 and emailTv is the first view parameter, so
        // bindings[4] is passed first. It is followed by slots 1, 5, 3, 6, 0 and 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.support.v7.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.support.v7.widget.CardView) bindings[0]
            , (com.lanvaza.thoughts.widget.TeamIconView) bindings[2]
            );
        // Clears the tag that mapBindings used to find the root card. The id-mapped views keep
        // their tags.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit. hasPendingBindings returns true until executeBindings
                // resets it to 0.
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
        // No observable fields are registered, since the constructor passed 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under one lock, so a flag set during the pass is kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
