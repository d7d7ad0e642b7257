/*
 * Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), which no registry
 * serves. It keeps the shrunk names the callers use (DingAgent, DDShareActivity) and does nothing:
 * the DingTalk client is never reported as installed.
 */
package com.android.dingtalk.share.ddsharemodule.message;

/**
 * Base of the responses; a is the error code (0 is success).
 */
public abstract class b {
    public int a;
}
