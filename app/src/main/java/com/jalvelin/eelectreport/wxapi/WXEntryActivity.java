/*
 * Receives WeChat's callback intent, lets the WeChat SDK dispatch it to onReq or onResp, and
 * closes again so the screen does not stay open. Every path finishes the activity: an intent the
 * SDK does not handle, any request, and any response, whether or not a broadcast was sent.
 */
package com.jalvelin.eelectreport.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvelin.eelectreport.broadcast.ThirdLoginBroadcast;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat starts this activity with its reply. A login reply (SendAuth.Resp) is handed on as the
 * package-scoped "wxLogin" broadcast, with WeChat's error code under "err" and the auth code under "code".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // When handleIntent returns false, neither onReq nor onResp is reached, so this is the
        // only place that closes the screen.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the newest callback when a
        // running instance is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any response type other than a login reply is dropped without a broadcast.
        if (resp instanceof SendAuth.Resp) {
            Intent intent = new Intent(ThirdLoginBroadcast.ACTION_LOGIN_WX);
            intent.putExtra("err", resp.errCode);
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
            // Restricting the broadcast to this app's own package keeps the auth code from
            // reaching receivers in other apps.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        finish();
    }
}
