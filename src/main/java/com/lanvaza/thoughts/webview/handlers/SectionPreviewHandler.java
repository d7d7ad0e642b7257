/*
 * Parses sectionPreview payloads into SectionPreview for the listener and forwards other messages
 * down the chain.
 */
package com.lanvaza.thoughts.webview.handlers;

import android.text.TextUtils;

import com.lanvaza.thoughts.webview.HandlerName;
import com.lanvaza.thoughts.webview.ThoughtsListener;
import com.lanvaza.thoughts.webview.model.SectionPreview;

public class SectionPreviewHandler extends BaseHandler {

    @Override
    public void handle(HandlerChain chain) {
        if (HandlerName.SECTION_PREVIEW == chain.getName()) {
            String data = chain.getData();

            // Null or empty data ends the chain here without reaching the listener.
            if (!TextUtils.isEmpty(data)) {
                SectionPreview preview = gson.fromJson(data, SectionPreview.class);
                ThoughtsListener listener = chain.getListener();

                // JSON null input parses to null and is dropped, as are events arriving before a
                // listener is set.
                if (preview != null && listener != null) {
                    listener.onSectionPreview(preview);
                }
            }
        } else {
            chain.next();
        }
    }
}
