/*
 * Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), which no registry
 * serves. It keeps the shrunk names the callers use (DingAgent, DDShareActivity) and does nothing:
 * the DingTalk client is never reported as installed.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;

/**
 * The factory of the share API (createDDShareApi).
 */
public class a_2 {

    public static d a(Context context, String appId, boolean checkSignature) {
        return new d() {
            @Override
            public void a(String id) {
            }

            @Override
            public void a(Context ctx) {
            }

            @Override
            public boolean a() {
                return false;
            }

            @Override
            public boolean a(android.content.Intent intent, c handler) {
                return false;
            }

            @Override
            public boolean a(com.android.dingtalk.share.ddsharemodule.message.a req) {
                return false;
            }
        };
    }
}
