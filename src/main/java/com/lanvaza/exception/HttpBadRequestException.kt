/*
 * Status 400 maps here; ParameterInvalid and OperationNotSupported extend it.
 */
package com.lanvaza.exception

open class HttpBadRequestException : TBApiException()
