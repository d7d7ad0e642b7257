/*
 * The error name InvalidAccessToken maps here; Gson fills its fields.
 */
package com.lanvaza.exception

class InvalidAccessTokenException : TBApiException()
