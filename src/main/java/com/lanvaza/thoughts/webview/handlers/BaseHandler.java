/*
 * Base for the links in HandlerChain; each handler owns a Gson and either acts on the current
 * message or forwards it.
 */
package com.lanvaza.thoughts.webview.handlers;

import com.google.gson.Gson;

public abstract class BaseHandler {
    protected Gson gson;

    public BaseHandler() {
        gson = new Gson();
    }

    public abstract void handle(HandlerChain chain);
}
