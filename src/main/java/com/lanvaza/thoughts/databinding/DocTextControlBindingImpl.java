/*
 * Builds the text control binding from an inflated root view. The static table assigns each view
 * id a slot, mapBindings fills an array of that size, and the private constructor reorders the
 * slots into the parent constructor's parameter order. No value is bound to any view; the dirty
 * flags only record whether a rebind is pending.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lanvaza.thoughts.R;

public class DocTextControlBindingImpl extends DocTextControlBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.doc_text_control_select_rl, 1);
        sViewsWithIds.put(R.id.doc_text_control_select_more_iv, 2);
        sViewsWithIds.put(R.id.doc_text_control_select_bold_iv, 3);
        sViewsWithIds.put(R.id.doc_text_control_select_i_iv, 4);
        sViewsWithIds.put(R.id.doc_text_control_select_bottom_line_iv, 5);
        sViewsWithIds.put(R.id.doc_text_control_select_bottom_del_line_iv, 6);
        sViewsWithIds.put(R.id.doc_text_control_select_link_iv, 7);
        sViewsWithIds.put(R.id.doc_text_control_normal_rl, 8);
        sViewsWithIds.put(R.id.doc_text_control_normal_font_iv, 9);
        sViewsWithIds.put(R.id.doc_text_control_normal_inset_iv, 10);
        sViewsWithIds.put(R.id.doc_text_control_normal_next_iv, 11);
        sViewsWithIds.put(R.id.doc_text_control_normal_previous_iv, 12);
    }

    public DocTextControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DocTextControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed over in the parent's parameter order, not slot order. normalFontIv
        // comes second but reads slot 9, because doc_text_control_normal_font_iv was put at 9.
        // selectRl comes last but reads slot 1.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[10]
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[12]
            , (RelativeLayout) bindings[8]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[2]
            , (RelativeLayout) bindings[1]
            );
        // The parent has already stored the root in docTextControlLayout, so its tag is cleared
        // through that field. setRootTag then attaches this binding to the root.
        this.docTextControlLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags drops from all ones to 0x1 and a first
        // rebind is scheduled. hasPendingBindings stays true until executeBindings runs.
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
