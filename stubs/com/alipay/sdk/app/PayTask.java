// Stand-in for the Alipay SDK's PayTask: no Alipay account or app is reachable here, so every order
// ends unpaid ("4000", the SDK's payment-failed status).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Pays a signed order string; answers resultStatus, memo and result as the SDK does. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", orderInfo == null || orderInfo.isEmpty() ? "订单信息为空" : "支付未完成");
        result.put("result", "");
        return result;
    }
}
