package com.lanvaza.account.base;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanvaza.account.R;
import com.lanvaza.account.exception.APIErrorAction;
import com.lanvaza.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the account fragments. Progress is shown by the host screen when it is an account
 * screen; ButterKnifeBind keeps the binding until the view is destroyed.
 */
public abstract class AccountBaseFragment extends Fragment implements AccountBaseView {

    private Unbinder unbinder;

    protected void ButterKnifeBind(Object target, View view) {
        unbinder = ButterKnife.bind(target, view);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * The action bar of the host activity, or null when the host has none.
     */
    @Nullable
    public ActionBar getSupportActionBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        }
        return null;
    }

    @Nullable
    private AccountBaseView getHostView() {
        FragmentActivity activity = getActivity();
        return activity instanceof AccountBaseView ? (AccountBaseView) activity : null;
    }

    @Override
    public void showProgressDialog(@StringRes int resId) {
        AccountBaseView host = getHostView();
        if (host != null) {
            host.showProgressDialog(resId);
        }
    }

    @Override
    public void dismissProgressDialog() {
        AccountBaseView host = getHostView();
        if (host != null) {
            host.dismissProgressDialog();
        }
    }

    @Override
    public void showProgressBar() {
        AccountBaseView host = getHostView();
        if (host != null) {
            host.showProgressBar();
        }
    }

    @Override
    public void dismissProgressBar() {
        AccountBaseView host = getHostView();
        if (host != null) {
            host.dismissProgressBar();
        }
    }

    @Override
    public void showNetWorkErrorMessage() {
        ToastUtils.show(R.string.account_msg_network_error);
    }

    @Override
    public void showErrorMessage(Throwable throwable) {
        new APIErrorAction().accept(throwable);
    }
}
