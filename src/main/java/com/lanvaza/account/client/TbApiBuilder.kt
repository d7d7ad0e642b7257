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
            addInterceptor(AccountApiFactory.getApiInterceptor())
            addInterceptor(AccountApiFactory.getErrorInterceptor())
            if (AccountFacade.getPreference().trustAllCerts) {
                trustAllCerts(this)
            }
            if (AccountFacade.getPreference().enableLog) {
                val interceptor = HttpLoggingInterceptor().apply {
                    this.level = HttpLoggingInterceptor.Level.BODY
                }
                addInterceptor(interceptor)
            }
        }.build()
    }

}
