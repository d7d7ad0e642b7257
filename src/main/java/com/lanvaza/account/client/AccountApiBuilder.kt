/*
 * Configures the client for AccountApi. The base URL is the current config's accountUrl, and the
 * OkHttp client gets the shared timeout, the factory's interceptors, and certificate and logging
 * options read from AccountFacade.preference.
 */
package com.lanvaza.account.client

import com.lanvaza.account.AccountFacade
import com.lanvaza.api.BaseApiClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class AccountApiBuilder : BaseApiClient<AccountApi>() {

    override fun getBaseUrl(): String = AccountApiFactory.getConfig().accountUrl

    override fun buildOkHttpClient(): OkHttpClient =
            OkHttpClient.Builder().apply {
                setTimeOut(this)
                // Application interceptors run in the order they are added, so apiInterceptor sees
                // the request first and the BODY logger last.
                addInterceptor(AccountApiFactory.apiInterceptor)
                addInterceptor(AccountApiFactory.errorInterceptor)
                if (AccountFacade.preference.trustAllCerts) {
                    trustAllCerts(this)
                }
                if (AccountFacade.preference.enableLog) {
                    addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
                }
            }.build()
}
