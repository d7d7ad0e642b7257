/*
 * Error names CanNotModify, VersionFileIsNotImage, UnmatchedPassword and PasswordRetryLimit map
 * here.
 */
package com.lanvaza.exception

class OperationNotSupportedException : HttpBadRequestException()
