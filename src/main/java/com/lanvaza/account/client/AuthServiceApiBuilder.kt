/*
 * Configures the client for AuthServiceApi the same way AccountApiBuilder does, except that the
 * base URL comes from authServiceUrl.
 */
package com.lanvaza.account.client

import com.lanvaza.account.AccountFacade
import com.lanvaza.api.BaseApiClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class AuthServiceApiBuilder : BaseApiClient<AuthServiceApi>() {

    /**
     * The config is built anew from configBuilder on each call, so it reflects the builder's
     * current state.
     */
    override fun getBaseUrl(): String = AccountApiFactory.getConfig().authServiceUrl

    override fun buildOkHttpClient(): OkHttpClient =
            OkHttpClient.Builder().apply {
                setTimeOut(this)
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
