/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves. Only
 * the members the app calls; there is no push service behind it, so no token is ever issued and no
 * message arrives.
 */
package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushManager {

    private XGPushManager() {
    }

    /**
     * Registration always fails here: there is no push service.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        // The failure is reported synchronously, before registerPush returns, whereas the SDK
        // answers later from its service.
        if (callback != null) {
            callback.onFail(null, -1, "push service not available");
        }
    }
}
