/*
 * The error name NotFound maps here, inside the 404 family.
 */
package com.lanvaza.exception

class ResourceNotExistException : HttpNotFoundException()
