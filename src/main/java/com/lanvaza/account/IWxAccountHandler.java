package com.lanvaza.account;

/**
 * Told by WxAgent how a sign-in with a WeChat authorization code ended.
 */
public interface IWxAccountHandler {

    void onLoginViaWxSuccess();

    void onLoginViaWxFailure();
}
