/*
 * Parses relationNodeClicked payloads into RelationNode for the listener and forwards other
 * messages.
 */
package com.lanvaza.thoughts.webview.handlers;

import android.text.TextUtils;

import com.lanvaza.thoughts.webview.HandlerName;
import com.lanvaza.thoughts.webview.ThoughtsListener;
import com.lanvaza.thoughts.webview.model.RelationNode;

public class RelationNodeClickedHandler extends BaseHandler {

    @Override
    public void handle(HandlerChain chain) {
        if (HandlerName.RELATION_NODE_CLICKED == chain.getName()) {
            String data = chain.getData();

            // Empty data stops the chain without reaching the listener.
            if (!TextUtils.isEmpty(data)) {
                ThoughtsListener listener = chain.getListener();
                RelationNode relationNode = gson.fromJson(data, RelationNode.class);

                // A null parse result or a missing listener means no callback.
                if (relationNode != null && listener != null) {
                    listener.onRelationNodeClicked(relationNode);
                }
            }
        } else {
            chain.next();
        }
    }
}
