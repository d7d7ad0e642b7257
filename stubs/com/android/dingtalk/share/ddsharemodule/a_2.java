/*
 * Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), which no registry
 * serves. It keeps the shrunk names the callers use (DingAgent, DDShareActivity). The DingTalk client
 * is never reported as installed; its answer to a sign-in arrives as an intent (see handleIntent).
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;

/**
 * The factory of the share API (createDDShareApi).
 */
public class a_2 {

    /**
     * The DingTalk client answers a sign-in request by starting the app's DDShareActivity with
     * these extras; handleIntent hands them to the handler as the auth response (error code, auth
     * code, state).
     */
    public static final String EXTRA_ERR_CODE = "ddshare.errCode";
    public static final String EXTRA_AUTH_CODE = "ddshare.authCode";
    public static final String EXTRA_STATE = "ddshare.state";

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
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                com.android.dingtalk.share.ddsharemodule.message.e.b resp =
                        new com.android.dingtalk.share.ddsharemodule.message.e.b();
                resp.a = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                resp.d = intent.getStringExtra(EXTRA_AUTH_CODE);
                resp.e = intent.getStringExtra(EXTRA_STATE);
                handler.a(resp);
                return true;
            }

            // sendReq sends nothing and always answers false here; the real SDK hands the request
            // to the DingTalk client.
            @Override
            public boolean a(com.android.dingtalk.share.ddsharemodule.message.a req) {
                return false;
            }
        };
    }
}
