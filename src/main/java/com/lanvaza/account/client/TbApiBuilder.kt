/*
 * Builds the OkHttp client for the API whose base URL is read from AccountApiFactory's config,
 * applying the shared timeouts and attaching the factory's API and error interceptors in that
 * order, then optionally relaxing certificate checks and adding logging according to the account
 * preferences.
 */
package com.lanvaza.account.client

import com.lanvaza.account.AccountFacade
import com.lanvaza.api.BaseApiClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class TbApiBuilder : BaseApiClient<TbApi>() {
    override fun getBaseUrl(): String = AccountApiFactory.getConfig().tbUrl

    override fun buildOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            setTimeOut(this)
            addInterceptor(AccountApiFactory.apiInterceptor)
            addInterceptor(AccountApiFactory.errorInterceptor)
            if (AccountFacade.preference.trustAllCerts) {
                trustAllCerts(this)
            }
            // Added last, so the full request and response bodies it logs already carry whatever
            // the earlier interceptors changed.
            if (AccountFacade.preference.enableLog) {
                val interceptor = HttpLoggingInterceptor().apply {
                    this.level = HttpLoggingInterceptor.Level.BODY
                }
                addInterceptor(interceptor)
            }
        }.build()
    }

}
