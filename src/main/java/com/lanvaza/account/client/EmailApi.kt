/*
 * A single endpoint that POSTs to an email's valid path, with emailId substituted into the URL.
 */
package com.lanvaza.account.client

import io.reactivex.Completable
import retrofit2.http.POST
import retrofit2.http.Path

interface EmailApi {

    @POST("account/emails/{emailId}/valid")
    fun sendVerificationEmail(@Path("emailId") emailId: String): Completable
}
