/*
 * Gives internal server failures their own HttpServerErrorException subtype, adding no members.
 */
package com.lanvaza.thoughts.network.exception.http500;

import com.lanvaza.thoughts.network.exception.http.HttpServerErrorException;

public class InternalServerErrorException extends HttpServerErrorException {
}
