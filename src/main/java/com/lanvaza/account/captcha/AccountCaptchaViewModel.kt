/*
 * Fetches a captcha setup and checks a captcha answer through AccountLogic. It publishes each
 * result, or a readable error, to LiveData on the main thread. captchaNum and captchaLang are
 * state shared by both requests and by the image URLs. The language is taken from the locale at
 * construction, and either value can be replaced through its setter before the next call.
 * getCaptchaDataList expands a setup response into one item per value, each with its own image
 * URL.
 */
package com.lanvaza.account.captcha

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.lanvaza.account.client.AccountApiFactory
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.CaptchaRes
import com.lanvaza.account.response.CaptchaValidRes
import com.lanvaza.account.tools.LanguageUtil
import com.lanvaza.reactivex.LoggingSubscriber

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import unnamed.handleError

class AccountCaptchaViewModel(app: Application) : AndroidViewModel(app) {
    val app: Application = app
    /**
     * Sent as a string with both requests; it changes only through setCaptchaNum.
     */
    private var captchaNum: Int = DEFAULT_CAPTCHA_NUM
    /**
     * Overwritten by the init block, so the zh default only holds when the locale check says
     * Chinese.
     */
    private var captchaLang: String = LANG_ZH

    private val accountLogic: AccountLogic = AccountLogic()

    val captchaResLiveData: MutableLiveData<CaptchaRes> = MutableLiveData()

    val captchaValidLiveData: MutableLiveData<CaptchaValidRes> = MutableLiveData()

    val errorLiveData: MutableLiveData<String> = MutableLiveData()

    init {
        // Captcha language follows the app locale
        captchaLang = if (LanguageUtil.isZh(app)) LANG_ZH else LANG_EN
    }

    companion object {

        const val DEFAULT_CAPTCHA_NUM = 5

        const val LANG_EN = "en"

        const val LANG_ZH = "zh"

    }

    /**
     * One entry per captcha value: all entries share the response uid and differ in value and
     * image index.
     */
    open class CaptchaData {
        var uid: String? = null
        var captchaValue: String? = null
        var captchaImageUrl: String? = null
    }

    /**
     * On failure errorLiveData gets the handled message and captchaResLiveData keeps its previous
     * value; on success only captchaResLiveData is set.
     */
    fun getCaptchaSetup() {
        accountLogic
            .getCaptchaSetup(captchaNum.toString(), captchaLang)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(Consumer<Throwable> { t -> errorLiveData.value = t.handleError(app) })
            .doOnSuccess(Consumer<CaptchaRes> { t -> captchaResLiveData.value = t })
            .subscribe(LoggingSubscriber.create<Any>())
    }

    /**
     * Uses the current captchaNum and captchaLang, so changing either between setup and validation
     * changes what is sent here.
     */
    fun getCaptchaValid(uid: String, captchaValue: String) {
        accountLogic
            .getCaptchaValid(captchaNum.toString(), captchaLang, uid, captchaValue)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(Consumer<Throwable> { t -> errorLiveData.value = t.handleError(app) })
            .doOnSuccess(Consumer<CaptchaValidRes> { t -> captchaValidLiveData.value = t })
            .subscribe(LoggingSubscriber.create<Any>())
    }

    fun setCaptchaNum(captchaNum: Int) {
        this.captchaNum = captchaNum
    }

    /**
     * Affects later requests and URLs built afterwards; items already built by getCaptchaDataList
     * keep the old lang.
     */
    fun setCaptchaLang(lang: String) {
        captchaLang = lang
    }

    /**
     * Returns an empty list when res, its uid or its values are null. For example, values
     * ["a","b"] give two items with indexes 0 and 1.
     */
    fun getCaptchaDataList(res: CaptchaRes?): MutableList<CaptchaData> {
        val dataList: MutableList<CaptchaData> = mutableListOf()
        if (res != null) {
            val uid = res.uid
            val values = res.values
            if (uid != null && values != null) {
                for ((index, value) in values.withIndex()) {
                    val data = CaptchaData()
                    data.uid = uid
                    data.captchaValue = value
                    data.captchaImageUrl = getCaptchaImageUrl(uid, index)
                    dataList.add(data)
                }
            }

        }
        return dataList
    }

    /**
     * The base URL is joined directly to "captcha/image?", so it must end with its own slash; for
     * uid U, lang en and index 2 the query reads uid=U&lang=en&index=2.
     */
    private fun getCaptchaImageUrl(uid: String, index: Int): String {
        val env = AccountApiFactory.getConfig().authServiceUrl
        return StringBuffer()
            .append(env)
            .append("captcha/image?")
            .append("uid=")
            .append(uid)
            .append("&")
            .append("lang=")
            .append(captchaLang)
            .append("&")
            .append("index=")
            .append(index)
            .toString()
    }
}
