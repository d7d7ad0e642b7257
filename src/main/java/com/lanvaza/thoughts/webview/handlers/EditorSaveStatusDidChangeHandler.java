/*
 * Reports editor save status changes to the listener and forwards any other message.
 */
package com.lanvaza.thoughts.webview.handlers;

import android.text.TextUtils;

import com.lanvaza.thoughts.webview.HandlerName;
import com.lanvaza.thoughts.webview.ThoughtsListener;
import com.lanvaza.thoughts.webview.model.EventStatus;

public class EditorSaveStatusDidChangeHandler extends BaseHandler {

    @Override
    public void handle(HandlerChain chain) {
        if (HandlerName.EDITOR_SAVE_STATUS_DID_CHANGE == chain.getName()) {
            String data = chain.getData();

            // Empty data ends handling here; the message is not passed on.
            if (!TextUtils.isEmpty(data)) {
                ThoughtsListener listener = chain.getListener();
                EventStatus status = gson.fromJson(data, EventStatus.class);

                // Nothing is reported if the payload is JSON null or no listener has been set.
                if (status != null && listener != null) {
                    listener.onSaveStatusChanged(status);
                }
            }
        } else {
            chain.next();
        }
    }
}
