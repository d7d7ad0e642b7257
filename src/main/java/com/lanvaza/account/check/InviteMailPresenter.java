/*
 * Asks AccountLogic to resend the activation email for an account; the outcome goes only to
 * LoggingSubscriber and is not reported to the screen.
 */
package com.lanvaza.account.check;

import com.lanvaza.account.base.AccountBasePresenter;
import com.lanvaza.reactivex.LoggingSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class InviteMailPresenter extends AccountBasePresenter {

    public void sendActiveEmail(String account) {
        mAccountLogic.sendActiveEmail(account)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(LoggingSubscriber.create());
    }
}
