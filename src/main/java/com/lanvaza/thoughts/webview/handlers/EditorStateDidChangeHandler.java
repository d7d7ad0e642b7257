/*
 * Parses editorStateDidChange payloads into EditorStateDidChangeData for the listener and forwards
 * other messages.
 */
package com.lanvaza.thoughts.webview.handlers;

import android.text.TextUtils;

import com.lanvaza.thoughts.webview.HandlerName;
import com.lanvaza.thoughts.webview.ThoughtsListener;
import com.lanvaza.thoughts.webview.model.EditorStateDidChangeData;

public class EditorStateDidChangeHandler extends BaseHandler {

    @Override
    public void handle(HandlerChain chain) {
        // Messages with another name go to the next handler; this one stops the chain whether or
        // not it calls the listener.
        if (HandlerName.EDITOR_STATE_DID_CHANGE == chain.getName()) {
            String data = chain.getData();

            if (!TextUtils.isEmpty(data)) {
                EditorStateDidChangeData editorStateData = gson.fromJson(data, EditorStateDidChangeData.class);
                ThoughtsListener listener = chain.getListener();

                // Null results from JSON null input are dropped, as are events arriving before a
                // listener is set.
                if (editorStateData != null && listener != null) {
                    listener.onEditorStateChanged(editorStateData);
                }
            }
        } else {
            chain.next();
        }
    }
}
