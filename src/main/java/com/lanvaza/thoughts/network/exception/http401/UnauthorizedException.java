package com.lanvaza.thoughts.network.exception.http401;

import com.lanvaza.thoughts.network.exception.http.HttpUnauthorizedException;

/**
 * Unauthorized subtype for the server error name "Unauthorized"; adds no members.
 */
public class UnauthorizedException extends HttpUnauthorizedException {
}
