// Stand-in for the uni-app SDK's WeChat login callback activity (a host program that can't be had
// here): it takes WeChat's result intent and closes.
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(getClass().getSimpleName(), "WeChat result: " + getIntent());
        finish();
    }
}
