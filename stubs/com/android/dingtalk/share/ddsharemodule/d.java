/*
 * Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), which no registry
 * serves. It keeps the shrunk names the callers use (DingAgent, DDShareActivity) and does nothing:
 * the DingTalk client is never reported as installed.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;

/**
 * The share API: registerApp, unregisterApp, isDDAppInstalled, handleIntent, sendReq.
 */
public interface d {

    void a(String appId);

    void a(Context context);

    boolean a();

    boolean a(Intent intent, c handler);

    boolean a(com.android.dingtalk.share.ddsharemodule.message.a req);
}
