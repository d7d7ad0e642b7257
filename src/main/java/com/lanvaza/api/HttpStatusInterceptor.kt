/*
 * OkHttp interceptor that turns error responses into thrown exceptions. It takes the status from
 * the X-Http-Status header when that header is numeric, otherwise from the HTTP code, and for an
 * error status it reads the body, has TBApiException.Builder map it to an exception, passes that
 * exception to onError and throws it.
 */
package com.lanvaza.api

import com.lanvaza.exception.TBApiException

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

open class HttpStatusInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var res = chain.proceed(chain.request())
        val status = resolveStatusCode(res)
        if (isErrorStatus(status)) {
            // Reading the body consumes it, so it is read only on the error path; a missing body
            // becomes an empty string.
            val errorJson = res.body()?.string() ?: ""
            val e = TBApiException.Builder().setStatusCode(status).setJson(errorJson).build()
            onError(e)
            throw e
        }
        return res
    }


    // Hook for subclasses to observe API errors before they are thrown
    protected open fun onError(error: IOException) {
    }

    private fun resolveStatusCode(response: Response): Int = parseHeaderStatus(response) ?: response.code()

    /**
     * A missing or non-numeric header yields null, so the real HTTP code is used.
     */
    private fun parseHeaderStatus(response: Response): Int? = response.header("X-Http-Status")?.let { it.toIntOrNull() }

    /**
     * Statuses 200 through 399 pass; for example 199 or 404 count as errors.
     */
    private fun isErrorStatus(status: Int): Boolean = 200 > status || 399 < status


}
