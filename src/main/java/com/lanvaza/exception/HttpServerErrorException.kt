/*
 * Status 500 maps to this class in TBApiException.Builder.
 */
package com.lanvaza.exception

class HttpServerErrorException : TBApiException()
