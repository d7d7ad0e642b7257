package com.lanvaza.account

/**
 * Addresses and app credentials of the account module. AccountApiFactory asks its Builder for a
 * fresh one on every request, so build() must be cheap; authServiceUrl must end in "/".
 */
interface AccountApiConfig {

    val accountUrl: String

    val authServiceUrl: String

    val tbUrl: String

    val appKey: String

    val appSecret: String

    interface Builder {
        fun build(): AccountApiConfig
    }
}
