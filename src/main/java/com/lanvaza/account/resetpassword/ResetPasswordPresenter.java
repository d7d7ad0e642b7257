/*
 * Holds the trimmed password inputs of the reset screen and keeps the view's confirm button
 * enabled only while the required inputs are non-empty. On confirm it checks format and match,
 * then submits. Forced mode resets with the verify token and then signs in with the new password;
 * normal mode changes the password given the current one.
 */
package com.lanvaza.account.resetpassword;

import android.support.annotation.Nullable;

import com.lanvaza.account.NeedBindPhoneException;
import com.lanvaza.account.base.AccountBasePresenter;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.response.AccountAuthRes;
import com.lanvaza.exception.HttpBadRequestException;
import com.lanvaza.exception.NeedTwoFactorException;
import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

public class ResetPasswordPresenter extends AccountBasePresenter {
  private ResetPasswordView view;
  private boolean isForceReset;
  /**
   * Package-private so the activity can read it in finishWithAuth.
   */
  String account;
  private String verifyToken;
  /**
   * All three start empty rather than null, so checkEmptyPassword and the equals check in
   * onClickConfirm work before any edit.
   */
  String originPassword = "";
  String newPassword = "";
  String confirmPassword = "";

  public ResetPasswordPresenter(ResetPasswordView view, boolean isForceReset,
      @Nullable String account, @Nullable String verifyToken) {
    this.view = view;
    this.account = account;
    this.isForceReset = isForceReset;
    this.verifyToken = verifyToken;
    mAccountLogic = new AccountLogic();
  }

  public void onOriginPasswordChanged(String text) {
    originPassword = text;
    checkEmptyPassword();
  }

  public void onNewPasswordChanged(String text) {
    newPassword = text;
    checkEmptyPassword();
  }

  public void onConfirmPasswordChanged(String text) {
    confirmPassword = text;
    checkEmptyPassword();
  }

  private void checkEmptyPassword() {
    // Example: in forced mode, new "abc" with empty confirm gives true and disables the button;
    // originPassword is ignored in that mode.
    boolean isEmpty = (!isForceReset && StringUtils.isEmpty(originPassword)) ||
        StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmPassword);
    if (isEmpty) {
      view.disableConfirmButton();
    } else {
      view.enableConfirmButton();
    }
  }

  public void onClickConfirm(boolean newPasswordVerifyResult) {
    // Checks run in order: format, then match, then mode. The first failure shows one message and
    // sends no request.
    if (!newPasswordVerifyResult) {
      view.passwordFormatError();
    } else if (!newPassword.equals(confirmPassword)) {
      view.incorrectConfirmPassword();
    } else if (isForceReset) {
      Completable resetComple =
          mAccountLogic.resetPasswordWithVerify(newPassword, verifyToken);
      Single<AccountAuthRes> authObs =
          StringUtils.isEmail(account) ? mAccountLogic.loginWithEmail(account, newPassword)
              : mAccountLogic.loginWithPhone(account, newPassword);
      // andThen subscribes to the login only after the reset completes. A reset error skips the
      // login and never reaches these handlers, only the logging subscriber.
      resetComple.andThen(authObs.doOnError(e -> {
        if (e instanceof NeedTwoFactorException) {
          view.startTwoFactorAuthorize(((NeedTwoFactorException) e).getToken());
        } else if (e instanceof NeedBindPhoneException) {
          view.gotoBindPhone(((NeedBindPhoneException) e).getToken());
        }
      }).doOnSuccess(authRes -> view.resetAndLoginSuccess(authRes)).ignoreElement())
          .subscribe(LoggingSubscriber.create());
    } else {
      mAccountLogic.resetPassword(originPassword, newPassword)
          .doOnError(e -> {
            if (e instanceof HttpBadRequestException) {
              view.originPasswordIsIncorrect();
            }
          })
          .doOnComplete(() -> view.resetPasswordSuccess())
          .subscribe(LoggingSubscriber.create());
    }
  }
}
