// Stand-in for the Alipay SDK's PayTask (a billing service that no registry serves): it answers
// not paid unless a test's own call sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class PayTask {
    private static Map<String, String> answer;

    /** For tests only: the next answers; null gives not paid again. */
    public static void setAnswer(String resultStatus, String result, String memo) {
        answer = resultStatus == null ? null : AuthTask.result(resultStatus, result, memo);
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        return answer != null ? answer : AuthTask.result("6001", "", "not paid");
    }
}
