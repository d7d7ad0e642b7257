/*
 * Fills the MainNavigationBinding fields from a four-slot view mapping and binds no data. The
 * constructor casts slots 1 to 3, clears the root's tag and calls invalidateAll, which sets bit
 * 0x1 and requests a rebind. executeBindings then just clears the bits, after which
 * hasPendingBindings returns false.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lanvaza.thoughts.R;

public class MainNavigationBindingImpl extends MainNavigationBinding  {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewIds = new SparseIntArray();
  static {
    // Slot 1 is navigation, slot 2 (container_fl) becomes container and slot 3 (bottom_line_v)
    // becomes divider; slot 0 is the root RelativeLayout.
    sViewIds.put(R.id.navigation, 1);
    sViewIds.put(R.id.container_fl, 2);
    sViewIds.put(R.id.bottom_line_v, 3);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  private long mDirtyFlags = -1L;
  public MainNavigationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the slot count, one more than the highest id number above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewIds));
  }
  private MainNavigationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[3]
        , (FrameLayout) bindings[2]
        , (BottomNavigationView) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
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
    // True for any id; nothing is stored.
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
    // No view depends on data, so clearing the bits finishes the pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
