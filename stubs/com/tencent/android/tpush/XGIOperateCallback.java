/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves. Only
 * the members the app calls; there is no push service behind it, so no token is ever issued and no
 * message arrives.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
