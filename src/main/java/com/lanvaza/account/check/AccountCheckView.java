/*
 * Screen callbacks for the account check: inline error text, forbid-registration toasts, and
 * navigation to sign-in, activation or sign-up once the presenter classifies an account.
 */
package com.lanvaza.account.check;

import com.lanvaza.account.base.AccountBaseView;
import com.lanvaza.account.response.AccountAuthRes;

public interface AccountCheckView extends AccountBaseView {

    void showForbidRegisterMsg();

    void showForbidRegisterByPhoneMsg();

    void showErrorMsg(String msg);

    void hideErrorMsg();

    void gotoLogin(String account);

    void gotoSignUp(String account);

    void gotoActivate(String account);

    void directSignUpSuc(AccountAuthRes res);

}
