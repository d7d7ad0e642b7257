/*
 * Request body carrying a consumer id. The no-argument constructor leaves that id null until it is
 * assigned.
 */
package com.lanvaza.thoughts.model.request;

public class WebSocketBody {

    public String _consumerId;

    public WebSocketBody() {
    }

    public WebSocketBody(String _consumerId) {
        this._consumerId = _consumerId;
    }
}
