/*
 * Finds ThirdAccountCheckFragment's seven views by id and assigns them to its fields. Each lookup
 * is required, so a layout lacking any id fails in the constructor. Unlike PhoneCheckFragment's
 * binding, it installs no listeners, because the fragment sets its own in onCreateView. unbind
 * nulls every field once and throws on a second call.
 */
package com.lanvaza.account.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.account.R;
import com.lanvaza.account.widget.TbAccountLayout;

public class ThirdAccountCheckFragment_ViewBinding<T extends ThirdAccountCheckFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ThirdAccountCheckFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.et_account = Utils.findRequiredViewAsType(source, R.id.account_layout,"field 'et_account'", TbAccountLayout.class);
        // btn_start is looked up without a type, so any view class with this id is accepted.
        target.btn_start = Utils.findRequiredView(source, R.id.btn_start,"field 'btn_start'");
        target.tv_skip = Utils.findRequiredViewAsType(source, R.id.tv_skip,"field 'tv_skip'", TextView.class);
        target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error,"field 'tv_error'", TextView.class);
        target.tv_tos = Utils.findRequiredViewAsType(source, R.id.terms_of_user_tv,"field 'tv_tos'", TextView.class);
        target.tv_has_account=Utils.findRequiredViewAsType(source,R.id.tv_has_account, "field 'tv_has_account'",TextView.class);
        target.iv_third=Utils.findRequiredViewAsType(source,R.id.third_iv, "field 'iv_third'",ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a repeated call fails here before
        // touching the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_account = null;
        target.btn_start = null;
        target.tv_skip=null;
        target.tv_error=null;
        target.tv_tos=null;
        target.tv_has_account=null;
        target.iv_third=null;

        // Clearing target last is what makes a later unbind hit the check above.
        this.target = null;
    }
}
