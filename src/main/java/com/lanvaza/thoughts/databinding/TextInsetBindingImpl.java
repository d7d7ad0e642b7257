/*
 * Builds the inset panel binding from an inflated root view. Four ids take slots 1 to 4 and the
 * root LinearLayout takes slot 0, so mapBindings is asked for five slots. The private constructor
 * passes the slots in slot order. No value is bound; the dirty flags only record whether a rebind
 * is pending.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;

public class TextInsetBindingImpl extends TextInsetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_inset_cancel_iv, 1);
        sViewsWithIds.put(R.id.text_inset_image_tv, 2);
        sViewsWithIds.put(R.id.text_inset_picture_tv, 3);
        sViewsWithIds.put(R.id.text_inset_separate_line_tv, 4);
    }

    public TextInsetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TextInsetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here parameter order equals slot order, so bindings[2] is the view under
        // text_inset_image_tv and fills textInsetImageTv.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (AppCompatImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // The parent has already stored the root in textInsetLayout, so its tag is cleared through
        // that field. setRootTag then attaches this binding.
        this.textInsetLayout.setTag(null);
        setRootTag(root);
        // Comes after the field initializer, so the all-ones start value is replaced by 0x1 and a
        // first rebind is scheduled.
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
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
