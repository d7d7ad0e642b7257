package com.lanvaza.thoughts.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvaza.account.IWxAccountHandler;
import com.lanvaza.account.setting.WxAgent;
import com.lanvaza.thoughts.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat calls back into <package>.wxapi.WXEntryActivity with the answer to a sign-in request;
 * WxAgent turns it into a sign-in. Like DDShareActivity for DingTalk, it closes only through the
 * login callbacks.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, IWxAccountHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxAgent.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WxAgent.getInstance().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WxAgent.getInstance().handleWxResp(this, resp, this);
    }

    @Override
    public void onLoginViaWxSuccess() {
        MainActivity.start(this);
        finish();
    }

    @Override
    public void onLoginViaWxFailure() {
        finish();
    }
}
