package com.lanvaza.account

/**
 * Exception carrying a nullable token for whoever catches it.
 */
class RiskyAccountLoginException(val token: String?) : Exception()
