/*
 * Binds the reset-password screen's views into fields of a ResetPasswordActivity and releases them
 * again. The constructor looks each view up by id in the given root and assigns it to the target
 * field. unbind nulls the same fields and drops the target, so a binding can be unbound only once.
 */
package com.lanvaza.account.resetpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.account.R;
import com.lanvaza.account.widget.PassWordEditText;
import com.lanvaza.account.widget.PassWordVerifyLayout;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view has a different
    // type; the quoted description only appears in that failure message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEdtOriginPassword =
        Utils.findRequiredViewAsType(source, R.id.origin_password, "field 'mEdtOriginPassword'", PassWordEditText.class);
    // The divider is bound as a plain View with no type check, since the activity only toggles its
    // visibility.
    target.originPasswordLine = Utils.findRequiredView(source, R.id.origin_password_line, "field 'originPasswordLine'");
    target.mEdtNewPassword =
        Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mEdtNewPassword'", PassWordEditText.class);
    target.mEdtConfirmPassword =
        Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'mEdtConfirmPassword'", PassWordEditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'mBtnConfirm'", Button.class);
    target.mPassWordVerifyLayout =
        Utils.findRequiredViewAsType(source, R.id.verify_password_rules_layout, "field 'mPassWordVerifyLayout'", PassWordVerifyLayout.class);
    target.mErrTv = Utils.findRequiredViewAsType(source, R.id.modify_pwd_error_tv, "field 'mErrTv'", TextView.class);
    target.forceResetTip = Utils.findRequiredViewAsType(source, R.id.force_reset_tip, "field 'forceResetTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached when unbind is called a second time, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mEdtOriginPassword = null;
    target.originPasswordLine = null;
    target.mEdtNewPassword = null;
    target.mEdtConfirmPassword = null;
    target.mBtnConfirm = null;
    target.mPassWordVerifyLayout = null;
    target.mErrTv = null;
    target.forceResetTip = null;

    // Dropping the target marks the binding as spent so the activity can be released.
    this.target = null;
  }
}
