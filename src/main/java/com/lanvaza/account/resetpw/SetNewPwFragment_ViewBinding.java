/*
 * Binds the five annotated view fields of SetNewPwFragment by looking up each id in the inflated
 * view during construction, and unbind sets them all back to null. Because unbind also clears
 * target, calling it a second time throws.
 */
package com.lanvaza.account.resetpw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.account.R;
import com.lanvaza.account.widget.PassWordEditText;
import com.lanvaza.account.widget.PassWordVerifyLayout;

public class SetNewPwFragment_ViewBinding<T extends SetNewPwFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SetNewPwFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the quoted field name in the message.
    target.mEdtNewPassword = Utils.findRequiredViewAsType(source, R.id.new_pw_input, "field 'mEdtNewPassword'", PassWordEditText.class);
    target.mEdtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.verify_password_input, "field 'mEdtConfirmPassword'", PassWordEditText.class);
    target.mPassWordVerifyLayout = Utils.findRequiredViewAsType(source, R.id.verify_password_rules_layout, "field 'mPassWordVerifyLayout'", PassWordVerifyLayout.class);
    target.mErrTv = Utils.findRequiredViewAsType(source, R.id.modify_pwd_error_tv, "field 'mErrTv'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references lets the views be garbage-collected after the fragment's view is
    // destroyed, even while the fragment object lives on.
    target.mEdtNewPassword = null;
    target.mEdtConfirmPassword = null;
    target.mPassWordVerifyLayout = null;
    target.mErrTv = null;
    target.nextBtn = null;

    this.target = null;
  }
}
