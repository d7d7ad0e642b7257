/*
 * Binds the views of the new-organization screen into fields of a NewOrgActivity and releases them
 * again. The constructor looks up each view by id in the given root and assigns it to the matching
 * target field. unbind nulls the same fields and drops the target, so each binding can be unbound
 * once.
 */
package com.lanvaza.account.org;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.account.R;
import com.lanvaza.account.widget.TbAccountLayout;

public class NewOrgActivity_ViewBinding<T extends NewOrgActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewOrgActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent from the layout or the view
    // has another type; the quoted field description only feeds that failure message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.orgNameEt = Utils.findRequiredViewAsType(source, R.id.et_org_name, "field 'orgNameEt'", EditText.class);
    target.orgSizeEt = Utils.findRequiredViewAsType(source, R.id.et_org_size, "field 'orgSizeEt'", EditText.class);
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'accountLayout'", TbAccountLayout.class);
    // This one is bound as a plain View with no type check, so any view type under this id is
    // accepted.
    target.existingPhoneLayout = Utils.findRequiredView(source, R.id.layout_existing_phone, "field 'existingPhoneLayout'");
    target.phoneForLoginEt = Utils.findRequiredViewAsType(source, R.id.et_phone_for_login, "field 'phoneForLoginEt'", EditText.class);
    target.countryCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'countryCodeTv'", TextView.class);
    target.vcodeEt = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'vcodeEt'", EditText.class);
    target.sendAgainTv = Utils.findRequiredViewAsType(source, R.id.tv_send_vcode, "field 'sendAgainTv'", TextView.class);
    target.loginBt = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'loginBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here because the first one nulled target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.orgNameEt = null;
    target.orgSizeEt = null;
    target.accountLayout = null;
    target.existingPhoneLayout = null;
    target.phoneForLoginEt = null;
    target.countryCodeTv = null;
    target.vcodeEt = null;
    target.sendAgainTv = null;
    target.loginBt = null;

    // Clearing the target marks this binding as spent and lets the activity be released.
    this.target = null;
  }
}
