package com.lanvaza.thoughts.network.exception.http404;

import com.lanvaza.thoughts.network.exception.http.HttpNotFoundException;

/**
 * Not-found subtype for the server error name "ResourceNotFound"; adds no members.
 */
public class ResourceNotFoundException extends HttpNotFoundException {
}
