package com.lanvaza.account.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.account.R;

/**
 * ButterKnife binder for AccountCheckActivity. The id toolbar must exist in the layout, or the
 * findRequired call throws.
 */
public class AccountCheckActivity_ViewBinding implements Unbinder {
    private AccountCheckActivity target;

    @UiThread
    public AccountCheckActivity_ViewBinding(AccountCheckActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountCheckActivity_ViewBinding(AccountCheckActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountCheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
