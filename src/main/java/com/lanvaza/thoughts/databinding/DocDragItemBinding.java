/*
 * Binds the draggable document row layout: it maps seven child views by id plus the root layout,
 * passes them to AbstractDocDragItemBinding and schedules a first bind. Nothing is observed, so
 * the dirty flag only tracks whether a bind is pending, and executeBindings just clears it.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;

public class DocDragItemBinding extends AbstractDocDragItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private long pendingFlags;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public DocDragItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 8 slots: the root at 0 and the seven ids from the static block.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, DocDragItemBinding.includes, DocDragItemBinding.sViewsWithIds));
    }

    private DocDragItemBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
        // Slots follow sViewsWithIds: 1 top indicator, 2 document image, 3 icon, 4 title, 5
        // content, 6 description, 7 bottom indicator, and 0 the root layout.
        super(bindingComponent, view, 0, (View) os[7], (TextView) os[5], (TextView) os[6], (ImageView) os[2], (ImageView) os[3], (RelativeLayout) os[0], (TextView) os[4], (View) os[1]);
        this.pendingFlags = -1;
        this.container.setTag(null);
        setRootTag(view);
        // Turns the initial -1 into 1 and requests the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.pendingFlags;
            // Clearing under the lock lets hasPendingBindings return false after the bind.
            this.pendingFlags = 0;
        }
    }

    static {
        // Fills the id map once at class initialisation, before any instance calls mapBindings.
        sViewsWithIds.put(R.id.top_drag_indicator, 1);
        sViewsWithIds.put(R.id.doc_image_iv, 2);
        sViewsWithIds.put(R.id.icon_iv, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.content_tv, 5);
        sViewsWithIds.put(R.id.desc_tv, 6);
        sViewsWithIds.put(R.id.bottom_drag_indicator, 7);
    }
}
