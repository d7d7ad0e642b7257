/*
 * Wires PhoneCheckFragment's three views by id and routes start-button clicks to checkAccount
 * through ButterKnife's debouncing listener. Every lookup is required, so the source view must
 * contain all three ids. unbind reverses this once, nulling the fragment's fields and removing the
 * click listener.
 */
package com.lanvaza.account.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.account.R;

public class PhoneCheckFragment_ViewBinding<T extends PhoneCheckFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener set in the constructor.
     */
    private View btnStartView;

    @UiThread
    public PhoneCheckFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the method, so a missing id reports both
        // uses.
        view = Utils.findRequiredView(source, R.id.btn_start, "field 'mStartBt' and method 'checkAccount'");
        target.mStartBt = Utils.castView(view, R.id.btn_start, "field 'mStartBt'", Button.class);
        btnStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkAccount();
            }
        });
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'phoneEt'", EditText.class);
        target.countryTv = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'countryTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mStartBt = null;
        target.phoneEt = null;
        target.countryTv = null;

        btnStartView.setOnClickListener(null);
        btnStartView = null;

        this.target = null;
    }
}
