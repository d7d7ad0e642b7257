package com.lanvaza.account.resetpassword;

import com.lanvaza.account.response.AccountAuthRes;

/**
 * What ResetPasswordPresenter asks of its screen.
 */
public interface ResetPasswordView {

    void hideKeyboard();

    void enableConfirmButton();

    void disableConfirmButton();

    void startTwoFactorAuthorize(String token);

    void resetAndLoginSuccess(AccountAuthRes authRes);

    void resetPasswordSuccess();

    void originPasswordIsIncorrect();

    void incorrectConfirmPassword();

    void passwordFormatError();

    void gotoBindPhone(String token);
}
