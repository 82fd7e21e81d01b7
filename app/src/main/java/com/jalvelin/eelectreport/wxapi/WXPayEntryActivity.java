/*
 * Turns WeChat's payment reply into a broadcast for the order screen and then closes. The SDK
 * parses the callback intent and calls onReq or onResp. The screen finishes on every path: an
 * intent the SDK does not handle, any request, and any response.
 */
package com.jalvelin.eelectreport.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvelin.eelectreport.activity.ApplyOrderActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat starts this activity with its pay reply. The reply is handed on as the package-scoped
 * "ACTION_PAY" broadcast with the same "code" extra the Alipay path sends: 200 paid, 100 cancelled,
 * WeChat's error code otherwise.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A false result means neither callback will run, so the screen has to be closed here.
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
        // Only payment replies are broadcast; every other response type just closes the screen.
        if (resp instanceof PayResp) {
            Intent intent = new Intent(ApplyOrderActivity.ACTION_PAY);
            Bundle bundle = new Bundle();
            // WeChat's codes are mapped onto the app's: ERR_OK (0) becomes 200 and ERR_USER_CANCEL
            // (-2) becomes 100. Any other code, such as -1, is passed on unchanged, so a receiver
            // has to treat every value besides 200 and 100 as a failure.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                bundle.putInt("code", 200);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                bundle.putInt("code", 100);
            } else {
                bundle.putInt("code", resp.errCode);
            }
            // putExtras merges the bundle into the intent's extras, so a receiver reads the value
            // with getIntExtra("code", ...), just as it would a direct extra.
            intent.putExtras(bundle);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        finish();
    }
}
