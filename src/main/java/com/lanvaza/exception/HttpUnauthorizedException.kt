/*
 * Status 401 maps to this class in TBApiException.Builder.
 */
package com.lanvaza.exception

class HttpUnauthorizedException : TBApiException()
