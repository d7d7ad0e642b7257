/*
 * Shows a User's avatar and name in a ConstraintLayout row. setUser stores the user and sets bit
 * 0x1, and the constructor's invalidateAll sets 0x2. When executeBindings sees either bit, it
 * passes user.avatarUrl to BindingAdapters.loadThumbnail and user.name to nameTv.
 */
package com.lanvaza.thoughts.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.model.User;

public class UserItemBinding2 extends UserItemBindingBase  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        // No view is looked up by id. The avatar and name reach slots 1 and 2 through their
        // binding tags, which is why the constructor clears those tags; slot 0 is the root, giving
        // a size of 3.
        viewsWithIds = null;
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout root;

    private long dirtyFlags = -1;

    public UserItemBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private UserItemBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.avatarIv.setTag(null);
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.nameTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning 0x2 drops a pending 0x1, but the rebind mask 0x3 covers 0x2, so the
                // user's values are still applied.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setUser(@Nullable User user) {
        this.user = user;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.user);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A null user leaves both locals null, so the pass clears the name and calls loadThumbnail
        // with a null URL.
        User user = this.user;
        java.lang.String nameTvNameJavaLangString = null;
        java.lang.String userAvatarUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (user != null) {
                    // read user.name
                    nameTvNameJavaLangString = user.name;
                    // read user.avatarUrl
                    userAvatarUrl = user.avatarUrl;
                }
        }
        // Example: after setUser the flags are 0x1, and 0x1 & 0x3 is 1, so both views are
        // rewritten; with flags of 0 neither view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            com.lanvaza.thoughts.databinding.BindingAdapters.loadThumbnail(this.avatarIv, userAvatarUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, nameTvNameJavaLangString);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
