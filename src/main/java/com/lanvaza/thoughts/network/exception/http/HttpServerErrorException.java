/*
 * Generic exception type chosen for status 500 when no error name matches.
 */
package com.lanvaza.thoughts.network.exception.http;

import com.lanvaza.thoughts.network.exception.ThoughtsApiException;

public class HttpServerErrorException extends ThoughtsApiException {
}
