/*
 * Drives the account check. It asks AccountLogic for the account's status, decides from that
 * status and the registration preferences where the user goes, and reports the outcome through
 * AccountCheckView. It also sends registration verification codes, publishing the outcome as
 * LiveData that the fragment observes, and starts a direct sign-up by bind code. checkAccount and
 * directSignUpByThirdAccount show a progress dialog on subscribe and dismiss it in doFinally, so
 * the dialog closes on success and on error.
 */
package com.lanvaza.account.check;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBasePresenter;
import com.lanvaza.account.exception.APIErrorAction;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.app.AppContextHolder;
import com.lanvaza.exception.TBApiException;
import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AccountCheckPresenter extends AccountBasePresenter {

    private AccountCheckView view;
    /**
     * Starts false, becomes true after a verification code is sent, and goes back to false on
     * failure.
     */
    private MutableLiveData<Boolean> isSendVerify = new MutableLiveData<>();

    public AccountCheckPresenter(AccountCheckView view) {
        this.view = view;
        isSendVerify.setValue(false);
    }

    public void checkAccount(String account) {
        // observeOn comes before the callbacks so that they run on the main thread, where they
        // touch views.
        mAccountLogic.getAccountStatus(account)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new APIErrorAction(false) {

                    @Override
                    public void call(String msg) {
                        // The message that APIErrorAction passes to call() is shown inline in the
                        // form's error text.
                        view.showErrorMsg(msg);
                    }
                })
                .doOnSuccess(status -> {
                    view.hideErrorMsg();
                    // Branch order matters. A registered, unblocked account goes to sign-in even
                    // if registration is disabled, and an invited but unactivated one goes to
                    // activation. Otherwise registration must be enabled, and a phone number also
                    // needs phone registration. Example: a new phone number with register on and
                    // register-by-phone off gets the forbid-by-phone toast, while a new email
                    // under the same settings goes to sign-up.
                    if (!status.isBlock() && (status.isEmailRegistered() || status.isPhoneRegistered())) {
                        // registered account
                        view.gotoLogin(account);
                    } else if (status.isInvited() && !status.isEmailActivated()) {
                        view.gotoActivate(account);
                    } else if (!AccountFacade.getPreference().getRegister()) {
                        // forbidden!
                        view.showForbidRegisterMsg();
                    } else if (AccountFacade.getPreference().getRegisterByPhone() ||
                            !StringUtils.isPhone(account)) {
                        view.gotoSignUp(account);
                    } else {
                        view.showForbidRegisterByPhoneMsg();
                    }
                })
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    view.showProgressDialog(R.string.account_wait);
                })
                .doFinally(() -> {
                    view.dismissProgressDialog();
                })
                .subscribe(LoggingSubscriber.create());

    }

    public void directSignUpByThirdAccount(String bindCode) {
        mAccountLogic.autoSignUp(bindCode)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(signup -> {
                    view.directSignUpSuc(signup);
                })
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    view.showProgressDialog(R.string.account_wait);
                })
                .doFinally(() -> {
                    view.dismissProgressDialog();
                })
                .subscribe(LoggingSubscriber.create());
    }

    public void sendVerificationCode(String phone) {
        mAccountLogic.sendVerificationCode(phone, AccountLogic.VerificationCodeType.REGISTER)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> isSendVerify.setValue(true))
                .doOnError((Consumer<Throwable>) e -> {
                    isSendVerify.setValue(false);
                    // Only API exceptions get a toast; other errors just reset the state.
                    if (e instanceof TBApiException) {
                        ToastUtils.showToast(((TBApiException) e).getErrorMessage(AppContextHolder.getInstance().getContext()));
                    }
                })
                .subscribe(LoggingSubscriber.create());
    }

    /**
     * Exposed as read-only LiveData so that only the presenter can change the state.
     */
    public LiveData<Boolean> getSendVerifyState() {
        return isSendVerify;
    }

    public String getLatestAccount() {
        return mAccountLogic.getAccount();
    }
}
