package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask, a billing service: Alipay is not installed here, so
 * every payment answers unpaid, resultStatus "4000" (payment failed). Like the real call,
 * payV2 is meant for a worker thread and returns the result map.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝未安装");
        return result;
    }
}
