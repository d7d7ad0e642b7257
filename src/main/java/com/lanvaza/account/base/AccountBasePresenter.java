/*
 * Base presenter for the account screens. It owns a CompositeDisposable that subclasses fill
 * through subscribe() and that onDestroy() clears, and it holds an AccountLogic instance for
 * subclasses to call. The error helpers route a Throwable by its type: API exceptions show their
 * own message as a toast, IO failures show a fixed network-error string, and anything else is only
 * logged. The lifecycle hooks are empty defaults for subclasses to override.
 */
package com.lanvaza.account.base;

import android.support.annotation.StringRes;

import com.lanvaza.account.R;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.exception.TBApiException;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

public abstract class AccountBasePresenter {
    private static final String TAG = AccountBasePresenter.class.getSimpleName();
    /**
     * Collects the subscriptions registered through subscribe(); clear() in onDestroy disposes
     * each one so no callback reaches a destroyed screen.
     */
    protected CompositeDisposable compositeSubscription = new CompositeDisposable();
    public AccountLogic mAccountLogic = new AccountLogic();

    public void showGeneralErrorMessage(@StringRes int stringRes) {
        ToastUtils.showToast(stringRes);
    }

    public void showGeneralErrorMessage(String msg) {
        // An empty message is dropped, so an API error with a blank message shows no toast at all.
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    public void showGeneralErrorMessage(Throwable throwable) {
        if (throwable instanceof TBApiException) {
            if (!StringUtils.isEmpty(((TBApiException) throwable).getMessage())) {
                showGeneralErrorMessage(((TBApiException) throwable).getMessage());
            }
        } else if (throwable instanceof IOException) {
            showGeneralErrorMessage(R.string.account_msg_network_error);
        } else {
            // Unrecognised errors give the user no feedback, only a log entry.
            AppLogger.error(TAG, throwable, throwable);
        }
    }

    public void onCreate() {

    }

    public void onViewCreated() {

    }

    public void onDestroy() {
        compositeSubscription.clear();
    }

    protected void subscribe(Disposable disposable) {
        compositeSubscription.add(disposable);
    }

    public void onResume() {

    }

    public String getUserId() {
        return new AccountLogic().getUserId();
    }
}
