package com.lanvaza.account.client.interceptor

import com.lanvaza.b.ApiException
import okhttp3.Interceptor
import okhttp3.Response

class ApiErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val code = response.code()
        if (code in 200..399) {
            return response
        }
        // Any status outside 200..399 throws ApiException carrying the body text as message, or
        // empty if no body.
        throw ApiException.Builder().code(response.code()).message(response.body()?.string() ?: "").build()
    }
}
