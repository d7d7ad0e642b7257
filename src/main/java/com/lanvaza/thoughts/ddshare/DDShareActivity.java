/*
 * Receives its launching intent and passes it, together with itself, to the object that
 * DingAgent.getInstance().getApi returns, then reacts to what comes back. A response that passes
 * DingAgent.checkAuthState goes to DingAgent.handResp with this activity as the account handler.
 * On success that handler opens MainActivity; on failure it just closes this screen.
 */
package com.lanvaza.thoughts.ddshare;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.dingtalk.share.ddsharemodule.c;
import com.android.dingtalk.share.ddsharemodule.d;
import com.android.dingtalk.share.ddsharemodule.message.a;
import com.android.dingtalk.share.ddsharemodule.message.b;
import com.lanvaza.account.IDDAccountHandler;
import com.lanvaza.account.setting.DingAgent;
import com.lanvaza.thoughts.MainActivity;
import com.lanvaza.utils.AppLogger;

public class DDShareActivity extends Activity implements c, IDDAccountHandler {
    private static final String TAG = "DDShareActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            d shareApi = DingAgent.getInstance().getApi(this);
            // With no api object nothing is dispatched, so none of the callbacks below run.
            if (shareApi != null) {
                shareApi.a(getIntent(), this);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e, e);
        }

    }

    @Override
    public void a(a message) {

    }

    @Override
    public void a(b response) {
        // Responses that fail checkAuthState are dropped, and the activity stays open.
        if (DingAgent.checkAuthState(response)) {
            DingAgent.getInstance().handResp(this, response, this);
        }
    }

    @Override
    public void onLoginSucceeded() {
        MainActivity.start(DDShareActivity.this);
        finish();
    }

    @Override
    public void onLoginFailed() {
        finish();
    }
}
