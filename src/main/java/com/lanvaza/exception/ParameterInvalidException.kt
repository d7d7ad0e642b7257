/*
 * The error name ParamError maps here, inside the 400 family.
 */
package com.lanvaza.exception

class ParameterInvalidException : HttpBadRequestException()
