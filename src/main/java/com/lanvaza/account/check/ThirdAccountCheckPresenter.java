/*
 * Picks whether the view shows or hides the terms of service from the show-privacy preference; the
 * fragment calls onCreateView once its views are bound.
 */
package com.lanvaza.account.check;

import com.lanvaza.account.AccountFacade;

public class ThirdAccountCheckPresenter {
    private ThirdAccountCheckView mView;

    public ThirdAccountCheckPresenter(ThirdAccountCheckView view) {
        this.mView = view;
    }

    public void onCreateView() {
        if (AccountFacade.getPreference().getShowPrivacy()) {
            mView.showTermsOfService();
        } else {
            mView.hideTermsOfService();
        }
    }
}
