/*
 * Progress and error-display callbacks that account presenters invoke on their screen.
 */
package com.lanvaza.account.base;

public interface AccountBaseView {

    void showProgressDialog(int resId);

    void showProgressBar();

    void showNetWorkErrorMessage();

    void showErrorMessage(Throwable throwable);

    void dismissProgressDialog();

    void dismissProgressBar();
}
