// Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt). The served SDK cannot run here: it
// needs the Alipay app or Alipay's own servers. No order is paid: every call answers 4000 (payment failed).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers like the SDK: resultStatus, result and memo; here always unpaid. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝不可用，订单未支付");
        return result;
    }
}
