/*
 * Status 404 and error name NoImplement both map here.
 */
package com.lanvaza.exception

open class HttpNotFoundException : TBApiException()
