/*
 * Logs the name and data of every message and always forwards it, so it must be added first to see
 * everything.
 */
package com.lanvaza.thoughts.webview.handlers;

import com.lanvaza.utils.AppLogger;

public class LoggerHandler extends BaseHandler {

    @Override
    public void handle(HandlerChain chain) {
        // Messages with null data are not logged but are still forwarded.
        if (chain.getName() != null && chain.getData() != null) {
            AppLogger.debug("ThoughtsWebView", chain.getName() + ": " + chain.getData());
        }

        // for other handlers
        chain.next();
    }
}
