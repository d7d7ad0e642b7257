package com.lanvaza.thoughts.network.exception.http403;

import com.lanvaza.thoughts.network.exception.http.HttpForbiddenException;

/**
 * Forbidden subtype for the server error name "NotOrganizationMember"; adds no members.
 */
public class NotOrganizationMemberException extends HttpForbiddenException {
}
