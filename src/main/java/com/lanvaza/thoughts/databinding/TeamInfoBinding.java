/*
 * Shows a Team's name in a row that also holds a TeamIconView, which this binding only exposes and
 * never updates. setTeam stores the team and sets bit 0x1, and the constructor's invalidateAll
 * sets 0x2. executeBindings copies team.name into nameTv when either bit is present.
 */
package com.lanvaza.thoughts.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Team;

public class TeamInfoBinding extends TeamInfoBindingBase  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new android.util.SparseIntArray();
        // The logo is found by id at slot 2, while the name view at slot 1 comes from its binding
        // tag, which the constructor clears. Slot 0 is the root, so the size is 3.
        viewsWithIds.put(R.id.team_logo, 2);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout root;

    private long dirtyFlags = -1;

    public TeamInfoBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private TeamInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.lanvaza.thoughts.widget.TeamIconView) bindings[2]
            );
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.nameTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning 0x2 drops a pending 0x1, which loses nothing because the rebind mask
                // 0x3 includes 0x2.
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
    public void setTeam(@Nullable Team team) {
        this.team = team;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.lanvaza.thoughts.BR.team);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String nameTvNameJavaLangString = null;
        com.lanvaza.thoughts.model.Team team = this.team;

        // Example: flags of 0x1 or 0x2 both give a nonzero result with 0x3, so the name is
        // rewritten; a null team sets the text to null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (team != null) {
                    // read team.name
                    nameTvNameJavaLangString = team.name;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, nameTvNameJavaLangString);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
