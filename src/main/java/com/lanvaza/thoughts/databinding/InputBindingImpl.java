/*
 * Fills the InputBinding fields from a five-slot view mapping and binds no data. The constructor
 * casts slots 1 to 4 into the inherited fields, clears the root's tag and calls invalidateAll,
 * which sets bit 0x1 and asks for a rebind. With no observed fields and no variables,
 * executeBindings only consumes the dirty bits, so hasPendingBindings turns false after the first
 * pass.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;

public class InputBindingImpl extends InputBinding  {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewIds = new SparseIntArray();
  static {
    // The slot numbers match the casts in the constructor; slot 3, cancel_tv, fills titleTv.
    sViewIds.put(R.id.toolbar, 1);
    sViewIds.put(R.id.input_et, 2);
    sViewIds.put(R.id.cancel_tv, 3);
    sViewIds.put(R.id.fragment_container, 4);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;
  /**
   * All bits start set; the constructor's invalidateAll replaces them with 0x1.
   */
  private long mDirtyFlags = -1L;
  public InputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewIds));
  }
  private InputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (FrameLayout) bindings[4]
        , (EditText) bindings[2]
        , (Toolbar) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports true for every id without storing the value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the bits is the whole pass; no view is updated here.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
