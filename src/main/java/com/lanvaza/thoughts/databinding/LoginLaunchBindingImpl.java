/*
 * Maps the login launch layout into the fields of ActivityLoginLaunchBinding. mapBindings fills
 * eleven slots, slot 0 with the root and slots 1 to 10 through the ids in sViewIds. The
 * constructor casts slots 1 to 10 in the order that superclass constructor takes them. There are
 * no observed fields or variables, so a rebind only clears mDirtyFlags, and hasPendingBindings is
 * true from construction until that first executeBindings.
 */
package com.lanvaza.thoughts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.thoughts.R;

public class LoginLaunchBindingImpl extends ActivityLoginLaunchBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewIds = new SparseIntArray();
  static {
    // Each id's number is its slot in the bindings array, and the constructor passes slots 9, 7,
    // 8, 1, 4, 5, 3, 2, 6, 10 in that order. Adding a view means adding an id here, raising the 11
    // in mapBindings and adding a cast.
    sViewIds.put(R.id.login_launch_bg_iv, 1);
    sViewIds.put(R.id.login_launch_page_ll, 2);
    sViewIds.put(R.id.login_launch_page_big_iv, 3);
    sViewIds.put(R.id.login_launch_login_rl, 4);
    sViewIds.put(R.id.login_launch_login_tv, 5);
    sViewIds.put(R.id.privacy_policy_tv, 6);
    sViewIds.put(R.id.icon_login_move_iv, 7);
    sViewIds.put(R.id.icon_login_welcome_iv, 8);
    sViewIds.put(R.id.icon_login_center_move_iv, 9);
    sViewIds.put(R.id.server_tv, 10);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  private long mDirtyFlags = -1L;
  public LoginLaunchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewIds));
  }
  private LoginLaunchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observed fields, so onFieldChange handles no slot.
    super(bindingComponent, root, 0
        , (ImageView) bindings[9]
        , (ImageView) bindings[7]
        , (ImageView) bindings[8]
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[4]
        , (TextView) bindings[5]
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[2]
        , (TextView) bindings[6]
        , (TextView) bindings[10]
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
    // Returns true for any id and keeps nothing.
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
    // Only consumes the bits, because no view depends on data.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
