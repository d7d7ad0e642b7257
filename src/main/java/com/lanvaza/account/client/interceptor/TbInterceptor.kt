/*
 * Stamps every outgoing request with language, request-id, authorization and user-agent headers
 * before passing it down the OkHttp chain.
 */
package com.lanvaza.account.client.interceptor

import com.lanvaza.account.AccountFacade
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.tools.AccountConstant
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class TbInterceptor : Interceptor {
    companion object {
        private const val USER_AGENT = "User-Agent"
        private const val AUTH_HEADER = "Authorization"

        @JvmField
        val USER_AGENT_VALUE: String = AccountConstant.USER_AGENT_VALUE
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // The token is fetched again on each request, so a refreshed token applies at once; when
        // it is null the header is sent as "OAuth2 " with nothing after it.
        AccountLogic().getAccessToken().let {
            builder.addHeader("accept-language",  AccountFacade.preference.locale.language)
                    .addHeader("X-Request-ID", UUID.randomUUID().toString())
                    .addHeader(AUTH_HEADER, "OAuth2 " + if (it == null) "" else it)
                    .addHeader(USER_AGENT, USER_AGENT_VALUE)
        }

        return chain.proceed(builder.build())
    }
}
