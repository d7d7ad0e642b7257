package com.lanvaza.account.org;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.account.R;

/**
 * ButterKnife binder for ChooseOrgSizeActivity. The ids recyclerview and toolbar must exist in the
 * layout, or the findRequired calls throw.
 */
public class ChooseOrgSizeActivity_ViewBinding implements Unbinder {
    private ChooseOrgSizeActivity target;

    @UiThread
    public ChooseOrgSizeActivity_ViewBinding(ChooseOrgSizeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseOrgSizeActivity_ViewBinding(ChooseOrgSizeActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseOrgSizeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.toolbar = null;
    }
}
