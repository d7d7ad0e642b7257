/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves. Only
 * the members the app calls; there is no push service behind it, so no token is ever issued and no
 * message arrives.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
