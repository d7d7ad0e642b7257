/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves. Only
 * the members the app calls; there is no push service behind it, so no token is ever issued and no
 * message arrives.
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private String title;
    private String content;

    XGPushTextMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + "]";
    }
}
