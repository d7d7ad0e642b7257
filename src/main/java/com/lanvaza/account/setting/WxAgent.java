/*
 * Runs WeChat sign-in: sendAuthRequest asks the installed client for authorization, handleIntent
 * routes callback intents to the caller's event handler, and handleWxResp exchanges a successful
 * response's code for a server login. The IWXAPI is created lazily, registered under the
 * configured id and then kept for the life of this singleton. Login results follow three paths:
 * the success callback, a two-factor screen, or an account-check screen, and the last two finish
 * the calling activity.
 */
package com.lanvaza.account.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.IWxAccountHandler;
import com.lanvaza.account.R;
import com.lanvaza.account.check.AccountCheckActivity;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.signin.WebAuthenticatorActivity;
import com.lanvaza.app.AppContextHolder;
import com.lanvaza.exception.TBApiException;
import com.lanvaza.reactivex.LoggingSubscriber;
import com.lanvaza.utils.AppLogger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class WxAgent {

    private static final String TAG = WxAgent.class.getSimpleName();
    /**
     * Created eagerly; the private constructor makes getInstance the only way to reach it.
     */
    private static final WxAgent mInstance = new WxAgent();
    /**
     * Held only while mWXApi is first created; once the field is set, the outer null check skips
     * the lock.
     */
    private final Object _WXApiLock = new Object();
    private IWXAPI mWXApi;
    private AccountLogic mAccountLogic = new AccountLogic();

    private WxAgent() {

    }

    public static WxAgent getInstance() {
        return mInstance;
    }

    public static String getId() {
        return AccountFacade.getPreference().getWeChatPreference().getWeChatId();
    }

    public static boolean showUI() {
        return AccountFacade.getPreference().getWeChatPreference().isEnable() &&
                !StringUtils.isEmpty(AccountFacade.getPreference().getWeChatPreference().getWeChatId());
    }

    /**
     * Double-checked lazy creation: the first caller that finds an id set creates and registers
     * the API. An empty id returns null without storing anything, so a later call retries after an
     * id is configured. Once created, the API is kept even if the id changes afterwards.
     */
    public IWXAPI getWXApi() {
        if (mWXApi == null) {
            synchronized (_WXApiLock) {
                if (mWXApi == null) {
                    Context context = AppContextHolder.getInstance().getContext();
                    String id = getId();
                    if (StringUtils.isEmpty(id)) {
                        return null;
                    }
                    mWXApi = WXAPIFactory.createWXAPI(context, id, true);
                    mWXApi.registerApp(id);
                }
            }
        }

        return mWXApi;
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        IWXAPI api = getWXApi();
        // A missing id and a client that is not installed both show the not-installed toast, and
        // the intent is dropped.
        if (api != null && api.isWXAppInstalled()) {
            api.handleIntent(intent, eventHandler);
        } else {
            ToastUtils.showToast(R.string.account_not_install_wechat_client);
        }
    }

    public void sendAuthRequest() {
        IWXAPI api = getWXApi();
        if (api != null && api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // Asks for the user-info scope; the reply's code is what handleWxResp later sends to
            // the server.
            req.scope = "snsapi_userinfo";
            api.sendReq(req);
        } else {
            ToastUtils.showToast(R.string.account_not_install_wechat_client);
        }
    }

    public void handleWxResp(Activity activity, BaseResp resp, IWxAccountHandler handler) {
        // ERR_OK is the only code accepted; a cancelled or denied authorization, or any response
        // that is not a SendAuth.Resp, reports failure.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp authResponse = (SendAuth.Resp) resp;
            String code = authResponse.code;
            signInWithWeChat(activity, code, handler);
        } else {
            handler.onLoginViaWxFailure();
        }
    }

    private void signInWithWeChat(Activity activity, String code, IWxAccountHandler handler) {
        // When getId() is null, this returns without telling the handler; an empty id still goes
        // through.
        if (getId() == null) return;
        // Callbacks run on the main thread because they show toasts and start activities.
        mAccountLogic.loginWithWechat(code, getId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    AppLogger.error(TAG, "check wechat account failed", throwable);
                    // Only TBApiException messages reach the user as a toast; every error is
                    // logged and then reported through onLoginViaWxFailure.
                    if (throwable instanceof TBApiException) {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                    handler.onLoginViaWxFailure();
                })
                .doOnSuccess(accountThirdRes -> {
                    String verify = accountThirdRes.getVerify();
                    String access_token = accountThirdRes.getAccess_token();
                    AppLogger.debug(TAG, "has access_token: " + (access_token != null) + "    has verify: " + (verify != null));
                    // If neither an access token nor a verify value is present, no handler method
                    // is called.
                    if (access_token != null) {
                        // 第三方登录成功
                        handler.onLoginViaWxSuccess();
                    } else if (verify != null) {
                        // A two-factor verify value goes to the web authenticator; any other value
                        // opens the account-check screen tagged "alien_type_we_chat". Both paths
                        // finish the calling activity, so pressing back does not return to it.
                        if (AccountLogic.checkIsTwoFactor(verify)) {
                            WebAuthenticatorActivity.startTwoFactorAndLogIn(activity, verify);
                            activity.finish();
                        } else {
                            Bundle bundle = AccountCheckActivity.generateBundle(verify, "alien_type_we_chat");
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
