/*
 * Unchecked, unlike TBApiException; an omitted token is the text "null token".
 */
package com.lanvaza.exception

class NeedTwoFactorException(val token: String? = "null token") : RuntimeException()
