/*
 * Fills seven view fields of a PreCheckFragment from a source view when constructed, keeps that
 * fragment as the target, and nulls those same fields in unbind, which can succeed only once per
 * binding.
 */
package com.lanvaza.account.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b;

import com.lanvaza.account.R;

public class PreCheckFragment_ViewBinding<T extends PreCheckFragment> implements Unbinder {
  /**
   * Holds the fragment whose fields the constructor filled, until unbind clears it.
   */
  protected T target;

  @UiThread
  public PreCheckFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each field gets the result of b.a for its layout id, along with a label naming that field.
    target.conjunction = b.a(source, R.id.conjunction, "field 'conjunction'");
    target.btnWechat = b.a(source, R.id.wechat_btn, "field 'btnWechat'");
    target.btnAlicloud = b.a(source, R.id.alicloud_btn, "field 'btnAlicloud'");
    target.btnDingTalk = b.a(source, R.id.dingtalk_btn, "field 'btnDingTalk'");
    target.btnThirdLogin = b.a(source, R.id.btn_third_account_login, "field 'btnThirdLogin'");
    target.divider = b.a(source, R.id.divider, "field 'divider'");
    target.btnSsoLogin = b.a(source, R.id.btn_sso_login, "field 'btnSsoLogin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.conjunction = null;
    target.btnWechat = null;
    target.btnAlicloud = null;
    target.btnDingTalk = null;
    target.btnThirdLogin = null;
    target.divider = null;
    target.btnSsoLogin = null;

    // Dropping the reference marks these bindings as cleared.
    this.target = null;
  }
}
