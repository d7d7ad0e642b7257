package com.lanvaza.account;

/**
 * Told by DingAgent how a sign-in with a DingTalk authorization code ended.
 */
public interface IDDAccountHandler {

    void onLoginSucceeded();

    void onLoginFailed();
}
