/*
 * Exception carrying a nullable token for whoever catches it.
 */
package com.lanvaza.account

class ForceResetPasswordException(val token: String?) : Exception()
