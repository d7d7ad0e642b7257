package com.lanvaza.account

/**
 * Exception carrying a nullable token for whoever catches it.
 */
class OriginDefaultPasswordException(val token: String?) : Exception()
