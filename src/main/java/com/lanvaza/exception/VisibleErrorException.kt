/*
 * The error name VisibleError maps here, inside the 403 family.
 */
package com.lanvaza.exception

class VisibleErrorException : HttpForbiddenException()
