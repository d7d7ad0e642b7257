/*
 * Binds a star item whose title and starred variables come from BottomStarBinding. setTitle and
 * setStarred store the value, set bit 0x1 or 0x2, notify the property and schedule a rebind, while
 * invalidateAll sets 0x4. executeBindings writes the starred state into mTitleView as a star or
 * cancel-star string, and the title into starTv. Each of those writes happens only when its own
 * bit or the full-rebind bit is set.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * {@link BottomStarBinding} implementation for a layout without includes.
 */
public class StarItemBindingImpl extends BottomStarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * With no id map, mapBindings finds all three views by their layout tags alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout mRoot;
    @NonNull
    private final android.widget.TextView mTitleView;
    // dirty flags
    private long mDirtyFlags = -1L;

    public StarItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 root, 1 starTv (passed to the superclass), 2 mTitleView (kept here).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mTitleView = (android.widget.TextView) bindings[2];
        this.mTitleView.setTag(null);
        this.starTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.title);
        super.requestRebind();
    }

    @Override
    public void setStarred(@Nullable Boolean Starred) {
        this.starred = Starred;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.starred);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleTitle = title;
        java.lang.Boolean starredStarred = starred;
        java.lang.String titleViewAndroidStringCancelStarTitleViewAndroidStringStar = null;
        boolean starredStarred_boolean = false;

        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset starred value shows the star
            // string rather than the cancel-star one.
            starredStarred_boolean = safeUnbox(starredStarred);
            if ((dirtyFlags & 0x6L) != 0) {
                if (starredStarred_boolean) {
                    // The 0x10 and 0x8 markers record the chosen branch in the local copy only and
                    // never reach mDirtyFlags.
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // Example: setStarred(true) leaves the bits at 0x2, which passes the 0x6 mask, so
            // mTitleView gets R.string.cancel_star.
            titleViewAndroidStringCancelStarTitleViewAndroidStringStar = ((starredStarred_boolean) ? (mTitleView.getResources().getString(com.lanvaza.thoughts.R.string.cancel_star)) : (mTitleView.getResources().getString(com.lanvaza.thoughts.R.string.star)));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mTitleView, titleViewAndroidStringCancelStarTitleViewAndroidStringStar);
        }
        // Mask 0x5 is the title bit or a full rebind, so a change to only the starred flag (0x2)
        // leaves starTv's text alone.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.starTv, titleTitle);
        }
    }

    /**
     * No observables are registered, so there are never field changes to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
