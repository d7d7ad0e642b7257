package com.lanvaza.thoughts.network.exception.http403;

import com.lanvaza.thoughts.network.exception.http.HttpForbiddenException;

/**
 * Forbidden subtype for the server error name "NoPermission"; adds no members.
 */
public class NoPermissionException extends HttpForbiddenException {
}
