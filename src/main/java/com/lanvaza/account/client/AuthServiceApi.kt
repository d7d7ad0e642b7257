/*
 * Captcha endpoints: setup fetches a captcha for a num and lang, and valid checks a submitted
 * value against the given uid.
 */
package com.lanvaza.account.client

import com.lanvaza.account.response.CaptchaRes
import com.lanvaza.account.response.CaptchaValidRes
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface AuthServiceApi {

    @GET("captcha/setup")
    fun getCaptchaSetup(@Query("num") num: String,
                        @Query("lang") lang: String): Single<CaptchaRes>

    @GET("captcha/valid")
    fun getCaptchaValid(@Query("num") num: String,
                        @Query("lang") lang: String,
                        @Query("uid") uid: String,
                        @Query("value") value: String): Single<CaptchaValidRes>
}
