/*
 * Binds AccountCheckFragment's view fields from an inflated root and wires the start button to
 * checkAccount through a debouncing click listener. unbind() reverses this by nulling the fields
 * and the listener. It works only once, because a second call finds the target cleared and throws.
 */
package com.lanvaza.account.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.account.R;
import com.lanvaza.account.widget.TbAccountLayout;

public class AccountCheckFragment_ViewBinding<T extends AccountCheckFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View startButtonView;

    @UiThread
    public AccountCheckFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mAccountTbLayout = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'mAccountTbLayout'", TbAccountLayout.class);
        // Required lookups throw when the id is missing from the layout, and the message names the
        // field and method that needed it.
        View startButton = Utils.findRequiredView(source, R.id.btn_start, "field 'mStartBt' and method 'checkAccount'");
        target.mStartBt = Utils.castView(startButton, R.id.btn_start, "field 'mStartBt'", Button.class);
        startButtonView = startButton;
        // Debouncing drops taps in quick succession, so a double tap does not start two account
        // checks.
        startButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkAccount();
            }
        });
        target.mErrorTv = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mErrorTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAccountTbLayout = null;
        target.mStartBt = null;
        target.mErrorTv = null;

        startButtonView.setOnClickListener(null);
        startButtonView = null;

        this.target = null;
    }
}
