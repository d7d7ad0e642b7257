package com.lanvaza.account.client.interceptor

import com.lanvaza.exception.TBApiException
import okhttp3.Interceptor
import okhttp3.Response

class ApiErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val code = response.code()
        if (code in 200..399) {
            return response
        }
        // Any status outside 200..399 throws the TBApiException built from the status and the body
        // text, or empty if no body.
        throw TBApiException.Builder().setStatusCode(response.code()).setJson(response.body()?.string() ?: "").build()
    }
}
