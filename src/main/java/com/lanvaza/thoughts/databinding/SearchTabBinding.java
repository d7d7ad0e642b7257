/*
 * Binds the search tab layout, a LinearLayout root with a top bar, edit field, cancel controls,
 * tab strip and pager. It has no expressions or observables. The constructor resolves eight
 * children through the id table and passes them to the base fields, so callers can wire the tabs
 * and pager themselves. Bind passes only clear dirtyFlags.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;

public class SearchTabBinding extends AbstractSearchTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids fill indices 1 to 8, with index 0 the root. For example, R.id.cancel_iv maps to 5
        // and becomes cancelIcon, and R.id.search_top_rl maps to 1 and becomes searchTopLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_top_rl, 1);
        sViewsWithIds.put(R.id.search_rl, 2);
        sViewsWithIds.put(R.id.cancel_tv, 3);
        sViewsWithIds.put(R.id.search_et_rl, 4);
        sViewsWithIds.put(R.id.cancel_iv, 5);
        sViewsWithIds.put(R.id.search_et, 6);
        sViewsWithIds.put(R.id.search_tab_layout, 7);
        sViewsWithIds.put(R.id.search_view_pager, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public SearchTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine entries, indices 0 to 8: one for each id above plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SearchTabBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        // Arguments follow the base constructor's order, not index order, so the indices jump (5,
        // 3, 6, 4, 2, 7, 1, 8). Changing an index in the table means changing it here too.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (TextView) bindings[3]
                , (AppCompatEditText) bindings[6]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[2]
                , (TabLayout) bindings[7]
                , (RelativeLayout) bindings[1]
                , (ViewPager) bindings[8]
        )
        ;
        // The root is held privately, and only its tag is cleared.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough: there is no data to bind, so invalidation only makes a pass
            // pending and requests it.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Consumes the flags under the lock and writes nothing, which makes hasPendingBindings
        // false after the pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
