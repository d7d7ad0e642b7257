/*
 * Holds the account text and country code typed into the account field as LiveData and splits a
 * typed international number into its country code and local part; the visibility of the country
 * code is derived from whether the text is empty.
 */
package com.lanvaza.account.component

import android.arch.core.util.Function
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.support.annotation.MainThread
import com.lanvaza.account.mapIfChange
import com.lanvaza.utils.AppLogger
import com.lanvaza.utils.StringUtils
import java.util.regex.Pattern

class AccountComponentViewModel: ViewModel() {

    companion object {
        private val TAG = AccountComponentViewModel::class.java.simpleName
    }

    private val emailOrPhoneContent = MutableLiveData<String>()
    val countryCode = MutableLiveData<Int>()

    @MainThread
    fun getEmailOrPhoneContent(): LiveData<String> {
        return emailOrPhoneContent
    }

    fun initCountryCode(code: Int) {
        countryCode.value = code
    }

    @MainThread
    fun isCountryCodeVisible(): LiveData<Boolean> {
        // Emits true whenever the stored text is non-empty, e.g. "abc" gives true and "" gives
        // false; each call builds a new derived LiveData.
        return emailOrPhoneContent.mapIfChange(Function { value: String ->
            StringUtils.isNotEmpty(value)
        })
    }

    fun updateCountryCode(code: Int) {
        countryCode.value = code
    }

    /**
     * Matches "+" followed by five or more digits with no separator, e.g. "+8613800" is stored as
     * "8613800" and the country code is left unchanged.
     */
    private val simplePattern = Pattern.compile("\\+\\d{5,}")
    /**
     * Matches "+code-number" with a 1–4 digit code, e.g. "+86-13800" sets the country code to 86
     * and the text to "13800".
     */
    private val codePattern = Pattern.compile("\\+(\\d{1,4})\\-(\\d+)")

    // 得到选择后的结果，或者用户自动输入了带有国家码的手机号。
    fun changeEmailOrPhoneContent(content: String) {
        if (simplePattern.matcher(content).matches()) {
            emailOrPhoneContent.value = content.substring(1)
        } else {
            codePattern.matcher(content).run {
                if (matches()) {
                    // If parsing fails, the error is logged and neither the code nor the text is
                    // updated.
                    try {
                        countryCode.value = group(1).toInt()
                        emailOrPhoneContent.value = group(2)
                    } catch (e: NumberFormatException) {
                        AppLogger.error(TAG, e, e)
                    }
                } else {
                    // Anything else, such as an email or a number without "+", is stored exactly
                    // as typed.
                    emailOrPhoneContent.value = content
                }
            }
        }
    }
}
