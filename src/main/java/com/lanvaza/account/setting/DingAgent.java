/*
 * Runs DingTalk sign-in: sendAuthRequest sends a request tagged with AUTH_STATE, handleIntent
 * passes incoming intents to the caller's listener, and handResp turns a successful response's
 * code into a server login. Each call to getApi builds a new d through a_2.a from the configured
 * id, so nothing is cached between calls. When no id is configured, the entry points show a toast
 * or do nothing. A login result ends in the success callback, a two-factor screen or an
 * account-check screen; the last two also finish the calling activity.
 */
package com.lanvaza.account.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.a_2;
import com.android.dingtalk.share.ddsharemodule.c;
import com.android.dingtalk.share.ddsharemodule.d;
import com.android.dingtalk.share.ddsharemodule.message.b;
import com.android.dingtalk.share.ddsharemodule.message.e;
import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.IDDAccountHandler;
import com.lanvaza.account.R;
import com.lanvaza.account.check.AccountCheckActivity;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.signin.WebAuthenticatorActivity;
import com.lanvaza.exception.TBApiException;
import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Objects;

public class DingAgent {

    private static final String TAG = DingAgent.class.getSimpleName();
    private static final DingAgent mInstance = new DingAgent();
    /**
     * Sent as the request's state and compared in checkAuthState, so a response carrying this
     * state can be told apart from one with any other state.
     */
    public static final String AUTH_STATE = "TB_GET_AUTH_FROM_DING_TALK";
    private AccountLogic mAccountLogic = new AccountLogic();

    public static DingAgent getInstance() {
        return mInstance;
    }

    /**
     * Only an e.b response carries the compared field; any other type gives false, and a null
     * state also gives false because AUTH_STATE is not null.
     */
    public static boolean checkAuthState(b resp) {
        if (resp instanceof e.b) {
            return Objects.equals(AUTH_STATE, ((e.b) resp).e);
        }
        return false;
    }

    public static String getId() {
        return AccountFacade.getPreference().getDingTalkPreference().getDingTalkId();
    }

    /**
     * The option is shown only when the preference is enabled and an id is set, which is the same
     * id getApi needs.
     */
    public static boolean showUI() {
        return AccountFacade.getPreference().getDingTalkPreference().isEnable() &&
                !StringUtils.isEmpty(AccountFacade.getPreference().getDingTalkPreference().getDingTalkId());
    }

    public void unregisterApi(Context context) {
        d api = getApi(context);
        if (api != null) {
            api.a(context);
        }
    }

    /**
     * Returns null when the id is null or empty, and each caller in this class checks for null;
     * otherwise a new d is created and given the id on every call.
     */
    public d getApi(Context context) {
        String id = getId();
        if (StringUtils.isEmpty(id)) {
            return null;
        }
        d api = a_2.a(context, id, true);
        api.a(id);
        return api;
    }

    public void handleIntent(Context context, Intent intent, c listener) {
        d api = getApi(context);
        // A null api and a false a() result both lead to the not-installed toast, and the intent
        // is not handled.
        if (api != null && api.a()) {
            api.a(intent, listener);
        } else {
            ToastUtils.showToast(R.string.account_not_install_dingtalk_client);
        }
    }

    public void sendAuthRequest(Context context) {
        d api = getApi(context);
        if (api != null && api.a()) {
            e.a req = new e.a();
            req.b = "sns_login";
            req.c = AUTH_STATE;
            api.a(req);
        } else {
            ToastUtils.showToast(R.string.account_not_install_dingtalk_client);
        }
    }

    public void handResp(Activity activity, b resp, IDDAccountHandler handler) {
        // Success means an e.b whose a field is 0; any other value or response type reports
        // failure to the handler.
        if (resp instanceof e.b && resp.a == 0) {
            String code = ((e.b) resp).d;
            AppLogger.debug(TAG, "auth code received");
            signIn(activity, code, handler);
        } else {
            handler.onLoginFailed();
        }
    }

    private void signIn(Activity activity, String code, IDDAccountHandler handler) {
        // When getId() is null, this returns without calling the handler at all; an empty id still
        // goes through.
        if (getId() == null) return;
        // Callbacks are observed on the main thread because they show toasts and start activities.
        mAccountLogic.loginWithDingTalk(code, getId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    AppLogger.error(TAG, "check Ding Talk account failed", throwable);
                    // Only TBApiException messages are shown to the user; every error is logged
                    // and reported as a failure.
                    if (throwable instanceof TBApiException) {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                    handler.onLoginFailed();
                })
                .doOnSuccess(accountThirdRes -> {
                    String verify = accountThirdRes.getVerify();
                    String access_token = accountThirdRes.getAccess_token();
                    AppLogger.debug(TAG, "has access_token: " + (access_token != null) + "    has verify: " + (verify != null));
                    // An access token means login is complete; without one, a verify value means
                    // more steps are needed. If both are null, no handler method is called.
                    if (access_token != null) {
                        // 第三方登录成功
                        handler.onLoginSucceeded();
                    } else if (verify != null) {
                        if (AccountLogic.checkIsTwoFactor(verify)) {
                            WebAuthenticatorActivity.startTwoFactorAndLogIn(activity, verify);
                            activity.finish();
                        } else {
                            // generateBundle packs the verify value with the
                            // "alien_type_ding_talk" type into the extras of the started
                            // account-check activity.
                            Bundle bundle = AccountCheckActivity.generateBundle(verify, "alien_type_ding_talk");
                            Intent intent = new Intent(activity, AccountCheckActivity.class);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                })
                .subscribe(LoggingSubscriber.create());
    }

}
