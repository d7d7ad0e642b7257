/*
 * Binds a four-slot ConstraintLayout row of avatar, team logo and name, all found by id and handed
 * to TeamItemBindingBase, with the root kept privately. There are no variables, so after the
 * constructor schedules one pass, executeBindings only consumes the dirty flags and writes
 * nothing.
 */
package com.lanvaza.thoughts.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.R;

public class TeamItemBinding3 extends TeamItemBindingBase  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 are filled by id and slot 0 is the root, so mapBindings is given a size of
        // 4.
        viewsWithIds.put(R.id.avatar_iv, 1);
        viewsWithIds.put(R.id.team_logo, 2);
        viewsWithIds.put(R.id.name_tv, 3);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout root;

    private long dirtyFlags = -1;

    public TeamItemBinding3(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private TeamItemBinding3(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes avatar, name and logo in that order, so bindings[3] comes before
        // bindings[2]; swapping them fails at the TeamIconView cast.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.lanvaza.thoughts.widget.TeamIconView) bindings[2]
            );
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on it.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
