/*
 * Callbacks the new-organization screen implements so NewOrgPresenter can report each request's
 * outcome, one success and one failure method per request, failures carrying a display message.
 */
package com.lanvaza.account.org;

import com.lanvaza.account.base.AccountBaseView;
import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.account.model.Organization;

public interface NewOrgView extends AccountBaseView {
    void newOrgSuccess(Organization organization);
    void newOrgFailure(String message);
    void getVerifyCodeSuccess();
    void getVerifyCodeFailure(String message);
    void verifyCodeSuccess();
    void verifyCodeFailure(String message);
    void getAccountInfoSuccess(AccountInfo accountInfo);
    void getAccountInfoFailure(String message);
}
