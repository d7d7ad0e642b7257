/*
 * Status 403 maps here; PlanExpired and VisibleError extend it.
 */
package com.lanvaza.exception

open class HttpForbiddenException : TBApiException()
