package com.lanvaza.thoughts.network.exception.http403;

import com.lanvaza.thoughts.network.exception.http.HttpForbiddenException;

/**
 * Forbidden subtype for the server error name "NotSystemAdmin"; adds no members.
 */
public class NotSystemAdminException extends HttpForbiddenException {
}
