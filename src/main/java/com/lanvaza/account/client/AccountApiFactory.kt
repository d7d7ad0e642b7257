/*
 * Holds the shared config builder and interceptors for the account-side APIs and creates each API
 * through its own builder. configBuilder is lateinit and must be assigned before getConfig or any
 * getter runs. Each getter creates a new builder, and clients read the interceptor fields when
 * they are built.
 */
package com.lanvaza.account.client

import com.lanvaza.account.AccountApiConfig
import okhttp3.Interceptor
import okhttp3.Response

object AccountApiFactory {
    @JvmStatic
    lateinit var configBuilder: AccountApiConfig.Builder
    @JvmStatic
    var apiInterceptor: Interceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
    }
    @JvmStatic
    var errorInterceptor: Interceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
    }

    @JvmStatic
    fun getConfig(): AccountApiConfig {
        return configBuilder.build()
    }

    @JvmStatic
    fun getAccountApi(): AccountApi = AccountApiBuilder().buildApiClient()

    @JvmStatic
    fun getEmailApi(): EmailApi = EmailApiBuilder().buildApiClient()

    @JvmStatic
    fun getTbApi(): TbApi = TbApiBuilder().buildApiClient()

    @JvmStatic
    fun getAuthServiceApi(): AuthServiceApi = AuthServiceApiBuilder().buildApiClient()
}
