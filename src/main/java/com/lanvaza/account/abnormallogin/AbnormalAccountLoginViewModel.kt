package com.lanvaza.account.abnormallogin

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

/**
 * Holds the contact details behind the abnormal-login choices and the verify token for the next
 * step.
 */
class AbnormalAccountLoginViewModel(mApplication: Application) : AndroidViewModel(mApplication) {
    val phoneNumber: MutableLiveData<String> = MutableLiveData()
    val email: MutableLiveData<String> = MutableLiveData()
    val countryCode: MutableLiveData<String> = MutableLiveData()
    /**
     * Must be set by setInfo before it is read, or the access throws.
     */
    lateinit var verifyToken: String

    /**
     * Empty or null inputs leave their LiveData unset, so no observer fires and the matching
     * option stays hidden; the token is always stored.
     */
    fun setInfo(phoneNumberStr: String?, emailStr: String?, countryCodeStr: String?, verifyToken: String) {
        // generated "accounts_...@mail..." addresses are not shown as an email option
        if (!emailStr.isNullOrEmpty() && !(emailStr.startsWith("accounts_") && emailStr.endsWith("@mail.app.example")))
            email.value = emailStr
        if (!countryCodeStr.isNullOrEmpty())
            countryCode.value = countryCodeStr
        if (!phoneNumberStr.isNullOrEmpty())
            phoneNumber.value = phoneNumberStr
        this.verifyToken = verifyToken
    }
}
