package com.lanvaza.thoughts.network.exception.http403;

import com.lanvaza.thoughts.network.exception.http.HttpForbiddenException;

/**
 * Forbidden subtype for the server error name "WorkspaceSecurityForbidden"; adds no members.
 */
public class WorkspaceSecurityForbiddenException extends HttpForbiddenException {
}
