/*
 * Turns a childNodeClicked message into a Node for the listener and passes any other message down
 * the chain.
 */
package com.lanvaza.thoughts.webview.handlers;

import android.text.TextUtils;

import com.lanvaza.thoughts.webview.HandlerName;
import com.lanvaza.thoughts.webview.ThoughtsListener;
import com.lanvaza.thoughts.webview.model.Node;

public class ChildNodeClickedHandler extends BaseHandler {

    @Override
    public void handle(HandlerChain chain) {
        // Comparing by reference is sound because enum constants are singletons.
        if (HandlerName.CHILD_NODE_CLICKED == chain.getName()) {
            String data = chain.getData();

            // Null or empty data ends the chain here without notifying the listener.
            if (!TextUtils.isEmpty(data)) {
                Node node = gson.fromJson(data, Node.class);
                ThoughtsListener listener = chain.getListener();

                // A JSON null payload parses to null and is dropped.
                if (node != null && listener != null) {
                    listener.onChildNodeClicked(node);
                }
            }
        } else {
            chain.next();
        }
    }
}
