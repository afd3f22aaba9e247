// Stand-in for the Alipay SDK's AuthTask (a sign-in service that no registry serves): it answers
// not authorised unless a test's own call sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private static Map<String, String> answer;

    /** For tests only: the next answers; null gives not authorised again. */
    public static void setAnswer(String resultStatus, String result, String memo) {
        answer = resultStatus == null ? null : result(resultStatus, result, memo);
    }

    static Map<String, String> result(String resultStatus, String result, String memo) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", resultStatus);
        map.put("result", result);
        map.put("memo", memo);
        return map;
    }

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        return answer != null ? answer : result("6001", "", "not authorised");
    }
}
