package com.lanvaza.thoughts.network.exception.http404;

import com.lanvaza.thoughts.network.exception.http.HttpNotFoundException;

/**
 * Not-found subtype for the server error name "WorkspaceNotFound"; adds no members.
 */
public class WorkspaceNotFoundException extends HttpNotFoundException {
}
