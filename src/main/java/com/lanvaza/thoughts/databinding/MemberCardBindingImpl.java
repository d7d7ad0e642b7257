/*
 * Fills a MemberCardBinding from a card layout with no variables. A static table assigns five view
 * ids to array slots 1 to 5, mapBindings collects those views plus the root CardView into a
 * six-slot array, and the private constructor casts the slots into the superclass parameters. The
 * dirty flag, guarded by the instance lock, only records whether a rebind is pending.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvaza.thoughts.R;

public class MemberCardBindingImpl extends MemberCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 has no entry because it holds the root CardView; each number here is the array
        // index the constructor's casts read.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_iv, 1);
        sViewsWithIds.put(R.id.team_logo, 2);
        sViewsWithIds.put(R.id.name_tv, 3);
        sViewsWithIds.put(R.id.email_tv, 4);
        sViewsWithIds.put(R.id.role_tv, 5);
    }

    /**
     * Starts with all bits set, so the binding reports pending work as soon as it exists.
     */
    private long dirtyFlags = -1L;
    public MemberCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the highest id slot is 5, plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MemberCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot whose view is not of the cast type fails here with ClassCastException, so the
        // table above and these casts must change together.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.support.v7.widget.CardView) bindings[0]
                , (com.lanvaza.thoughts.widget.TeamIconView) bindings[2]
        );
        // Only the root card's tag is cleared; the id-mapped child views keep theirs.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the initial -1L with the single bit 0x1 and then schedules a pass through
            // requestRebind.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flag under the lock; with no bound expressions, clearing it
            // is the only effect, and hasPendingBindings then returns false.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 local fields, so no observable can report here and false
        // asks for no rebind.
        return false;
    }
}
