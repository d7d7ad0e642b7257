/*
 * Builds the text status bar binding from an inflated root view. The static table puts fourteen
 * ids in slots 1 to 14, and mapBindings fills fifteen slots with the root LinearLayout in slot 0.
 * The private constructor reorders those slots into the parent's alphabetical parameter order. No
 * value is bound; the dirty flags only record a pending rebind.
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

import com.lanvaza.thoughts.R;

public class TextStatusBindingImpl extends TextStatusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_status_cancel_iv, 1);
        sViewsWithIds.put(R.id.text_status_h1_iv, 2);
        sViewsWithIds.put(R.id.text_status_h2_iv, 3);
        sViewsWithIds.put(R.id.text_status_h3_iv, 4);
        sViewsWithIds.put(R.id.text_status_quotation_iv, 5);
        sViewsWithIds.put(R.id.text_status_point_line_iv, 6);
        sViewsWithIds.put(R.id.text_status_number_line_iv, 7);
        sViewsWithIds.put(R.id.text_status_task_iv, 8);
        sViewsWithIds.put(R.id.text_status_code_iv, 9);
        sViewsWithIds.put(R.id.text_status_left_iv, 10);
        sViewsWithIds.put(R.id.text_status_center_iv, 11);
        sViewsWithIds.put(R.id.text_status_right_iv, 12);
        sViewsWithIds.put(R.id.text_status_do_left_iv, 13);
        sViewsWithIds.put(R.id.text_status_do_right_iv, 14);
    }

    public TextStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private TextStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads the slot its id was given above. centerIv is third but reads slot
        // 11, codeIv reads slot 9, and taskIv is last but reads slot 8.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[13]
            , (AppCompatImageView) bindings[14]
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[10]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[12]
            , (AppCompatImageView) bindings[8]
            );
        // The parent has already stored the root in textStatusLayout, so its tag is cleared
        // through that field. setRootTag then attaches this binding.
        this.textStatusLayout.setTag(null);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing the flags under the same lock invalidateAll uses keeps hasPendingBindings
        // consistent. No view is changed.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
