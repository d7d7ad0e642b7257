/*
 * Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), which no registry
 * serves. It keeps the shrunk names the callers use (DingAgent, DDShareActivity) and does nothing:
 * the DingTalk client is never reported as installed.
 */
package com.android.dingtalk.share.ddsharemodule.message;

/**
 * The auth messages (SendAuth).
 */
public class e {

    /**
     * The request: b is the scope, c the state.
     */
    public static class a extends com.android.dingtalk.share.ddsharemodule.message.a {
        public String b;
        public String c;

        public a() {
        }
    }

    /**
     * The response: d is the auth code, e the state.
     */
    public static class b extends com.android.dingtalk.share.ddsharemodule.message.b {
        public String d;
        public String e;
    }
}
