/*
 * Reads account preferences and tells a PreCheckView which sign-up options to show; getAppSetting
 * needs a view that can already take those calls.
 */
package com.lanvaza.account.check;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.base.AccountBasePresenter;

public class PreCheckPresenter extends AccountBasePresenter {
    private PreCheckView view;

    public PreCheckPresenter(PreCheckView view) {
        this.view = view;
    }

    public void getAppSetting() {
        if (!AccountFacade.getPreference().getThirdPartyRegister()) {
            view.hideThirdPartyRegister();
        } else {
            view.showThirdPartyRegister();
        }
        // The action bar is reset when either login preference is on; nothing is called when both
        // are off.
        if (AccountFacade.getPreference().getLoginByAd() || AccountFacade.getPreference().getLoginByAlias()) {
            view.resetActionBar();
        }
    }
}
