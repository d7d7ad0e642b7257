/*
 * Connects ChooseWorkspaceActivity's annotated fields and its new organization button to the views
 * of an inflated layout, and later releases them. The constructor looks up each view by id and
 * fails if a view is absent or has the wrong type. It also sets a click listener that calls
 * onClickNewOrg. unbind clears those fields and the listener, and it may run only once.
 */
package com.lanvaza.account.org;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.account.R;

public class ChooseWorkspaceActivity_ViewBinding<T extends ChooseWorkspaceActivity> implements Unbinder {
    protected T target;

    private View btNewOrg;

    @UiThread
    public ChooseWorkspaceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mEmptyLayout'", LinearLayout.class);

        View view;
        btNewOrg = Utils.findRequiredView(source, R.id.bt_new_org, "method 'onClickNewOrg'");
        view = btNewOrg;
        // The debouncing wrapper drops taps that arrive in quick succession, so a double tap
        // starts NewOrgActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNewOrg();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, rather than working on fields that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mEmptyLayout = null;

        btNewOrg.setOnClickListener(null);
        btNewOrg = null;

        this.target = null;
    }
}
