/*
 * Checks the code entered on the phone or email screen against the verify token and publishes the
 * outcome as observable values. On success it sets the auth response, when the server asks for
 * two-factor it emits the two-factor token, and otherwise it emits a user-facing error message.
 * Both checks share the same success and error handling.
 */
package com.lanvaza.account.abnormallogin

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import com.lanvaza.account.R
import com.lanvaza.account.SingleLiveEvent
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.exception.NeedTwoFactorException
import com.lanvaza.exception.TBApiException
import io.reactivex.android.schedulers.AndroidSchedulers

class AbnormalAccountVerifyViewModel(val mApplication: Application) : AndroidViewModel(mApplication) {
    private val accountLogic: AccountLogic = AccountLogic()

    val throwMessage = SingleLiveEvent<String>()

    val accountAuthResponse = MutableLiveData<AccountAuthRes>()

    val openTwoFactorForResult = SingleLiveEvent<String>()


    lateinit var password: String

    fun checkPhoneVerifyCode(verifyToekn: String, code: String) {
        // Results are switched to the main thread because LiveData values set with setValue must
        // be assigned there.
        accountLogic.checkVerifyMessageWithToken(verifyToekn, code).observeOn(AndroidSchedulers.mainThread()).subscribe({
            accountAuthResponse.value = it
        }, {
            handleError(it)
        })
    }

    fun checkEmailVerifyCode(verifyToekn: String, code: String) {
        accountLogic.checkVerifyEmailWithToken(verifyToekn, code).observeOn(AndroidSchedulers.mainThread()).subscribe({
            accountAuthResponse.value = it
        }, {
            handleError(it)
        })
    }

    private fun handleError(e: Throwable?) {
        // A two-factor request is not treated as an error: its token is emitted and no message is
        // shown.
        if (e is NeedTwoFactorException) {
            openTwoFactorForResult.value = e.token

            return
        }

        // API errors carry their own message text; any other failure gets the generic network
        // error string.
        if (e is TBApiException) {
            throwMessage.value = (e).getErrorMessage(mApplication)
        } else {
            throwMessage.value = mApplication.resources.getString(R.string.account_msg_network_error)
        }
    }
}
