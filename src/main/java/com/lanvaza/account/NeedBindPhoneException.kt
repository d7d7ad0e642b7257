package com.lanvaza.account

/**
 * Exception carrying a nullable token for whoever catches it.
 */
class NeedBindPhoneException(val token: String?) : Exception()
