/*
 * Callbacks that let a presenter toggle pre-check screen options.
 */
package com.lanvaza.account.check;

public interface PreCheckView {
    void showThirdPartyRegister();

    void hideThirdPartyRegister();

    void resetActionBar();

    void showWechat();

    void hideWechat();
}
