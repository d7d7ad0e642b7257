/*
 * Binds InviteMailActivity's five view fields from its root view by id; each lookup throws if the
 * view is missing or has another type. unbind() nulls the same fields and throws if it is called
 * twice. No click listeners are wired here, because the activity sets them itself in initView and
 * in the countdown timer.
 */
package com.lanvaza.account.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.account.R;

public class InviteMailActivity_ViewBinding<T extends InviteMailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public InviteMailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.btnGo = Utils.findRequiredViewAsType(source, R.id.go_mail_btn, "field 'btnGo'", Button.class);
        target.btnResend = Utils.findRequiredViewAsType(source, R.id.resend_btn, "field 'btnResend'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'tvAccount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target marks an unbind that already ran, so a second call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnGo = null;
        target.btnResend = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.tvAccount = null;

        this.target = null;
    }
}
