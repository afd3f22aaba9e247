/*
 * Application subclass that sets up startup work. onCreate installs a route interceptor that logs
 * each route item and passes it on, and onInitStage dispatches by stage index, with only stage 0
 * doing any work. Stage 0 runs the log, toast and push tasks in turn, installs a permission
 * interceptor, then calls initThirdPartySdks. That method sets up analytics forwarding, sharing
 * and DNS unless its gate returns early. Analytics forwarding turns Countly page and behaviour
 * events into TraceReporter records.
 */
package com.mivaro.smartlife;

import android.dreame.module.LocalApplication;
import android.dreame.module.base.permission.PermissionInterceptor;
import android.dreame.module.manager.ConfigManager;
import android.dreame.module.task.LogModuleInitTask;
import android.dreame.module.task.ToastInitTask;
import android.dreame.module.trace.TraceAction;
import android.dreame.module.trace.TraceModule;
import android.dreame.module.trace.TraceReporter;
import android.dreame.module.util.LogUtil;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.pdns.pP777P7p_2;
import com.mivaro.sdk.countly.CountlyEventListener;
import com.mivaro.sdk.countly.CountlyLifecycleCallbacks;
import com.mivaro.sdk.countly.CountlyManager;
import com.mivaro.sdk.share.ShareManager;
import com.mivaro.smartlife.task.PushTask;
import com.hjq.permissions.XXPermissions;
import com.therouter.router.RouteItem;
import com.therouter.router.p7P77p77777P_2;

import pp7ppp7PpPpP.pPPPPPPPP7_2;

public class MainApplication extends LocalApplication {

    private final String TAG = "MainApplication";

    /**
     * 主线程Handler
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Fixed value, so this class always reports the channel code "000000".
     */
    @Override
    public String getChannelCode() {
        return "000000";
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Each routed (item, callback) pair is handed to onRouteIntercept.
        p7P77p77777P_2.pp7pp7Pp((item, callback) -> onRouteIntercept(item, callback));
    }

    @Override
    public void initThirdPartySdks() {
        // Setup is skipped only when both hold: SDK init is not allowed and the config marks init
        // as delayed. If init is disallowed but not delayed, all three setups still run.
        if (!isSdkInitAllowed()
                && ConfigManager.getInstance().isInitDelayed()) {
            return;
        }

        // Called directly on the calling thread in this order: analytics, then sharing, then DNS.
        initAnalytics();
        initShareSdk();
        initDns();
    }

    /**
     * 阿里云dns初始化
     */
    private void initDns() {
        pP777P7p_2.pP777P7p(this, "YOUR_ACCOUNT_ID", "YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        // The same domains array is passed to both following calls.
        String[] domains = new String[0];
        pP777P7p_2.ppPPPpPpPP(domains);
        pP777P7p_2.Pp77P().ppP7pPP7pp("1", domains);
    }

    /**
     * 分享初始化
     */
    private void initShareSdk() {
        ShareManager.INSTANCE.init(this, false);
    }

    private void initAnalytics() {
        // Both callbacks produce a TraceReporter.track record under the AppEvent module; they
        // differ only in the action code and the joined name.
        CountlyManager.getInstance().setEventListener(new CountlyEventListener() {
            @Override
            public void onPageEvent(@NonNull String pageName, @NonNull String pageId) {
                // Page name and ID are joined with an underscore, so "home" and "12" give
                // "home_12"; every other argument is a fixed constant.
                TraceReporter.INSTANCE.track(TraceModule.AppEvent.getCode(), TraceAction.LifeCycle.getCode(), 0, 0, "", "", 0, 0, 0, 0, 0, pageName+"_" + pageId, "", "", "");
            }

            @Override
            public void onBehaviourEvent(@NonNull String behaviourName, @NonNull String behaviourId) {
                // Same record shape as page events, but with the Click action code and keyed by
                // behaviourName_behaviourId.
                TraceReporter.INSTANCE.track(TraceModule.AppEvent.getCode(), TraceAction.Click.getCode(), 0, 0, "", "", 0, 0, 0, 0, 0, behaviourName+"_" + behaviourId, "", "", "");
            }
        });
        // Registered on the Application, so the shared callbacks instance receives lifecycle calls
        // for every activity of the app.
        registerActivityLifecycleCallbacks(CountlyLifecycleCallbacks.getInstance());
    }


    /**
     * Index 0 runs the startup sequence; -1 goes to onStageUnknown and any other value to
     * onStageOther, and both have empty bodies.
     */
    @Override
    protected void onInitStage(int initIndex) {
        switch (initIndex) {
            case 0:
                onStageOfZero();
                break;
            case -1:
                onStageUnknown();
                break;
            default:
                onStageOther(initIndex);
                break;
        }
    }

    /**
     * 初始化阶段0
     */
    private void onStageOfZero() {
        Log.d(TAG, "startFromApplicationOnMainProcess: --------- RunInstantTask 1 -----");
        // Each task's run() is called directly, so it returns before the next task starts, and log
        // setup comes first.
        new LogModuleInitTask("LogModuleInitTask", true).run();

        Log.d(TAG, "startFromApplicationOnMainProcess: --------- RunInstantTask 2 -----");
        // Toast
        new ToastInitTask("ToastInitTask").run();

        new PushTask("PushTask").run();

        // Installed before initThirdPartySdks, so the interceptor is already set for any
        // permission request XXPermissions handles after this point.
        XXPermissions.setInterceptor(new PermissionInterceptor());

        // Gated SDK setup is the last step of stage 0.
        initThirdPartySdks();

        Log.d(TAG, "startFromApplicationOnMainProcess: -------- RunInstantTask 3 ------");

    }
    /**
     * 拦截
     */
    private void onRouteIntercept(RouteItem item, pPPPPPPPP7_2 callback) {
        // Logs the item's toString, then hands the same item, unchanged, to callback.pP777P7p;
        // nothing is dropped here.
        LogUtil.log(TAG, "RouterInterceptor process: "+item.toString());
        callback.pP777P7p(item);
    }

    /**
     * 初始化阶段未知
     */
    private void onStageUnknown() {

    }

    /**
     * 初始化阶段其他值
     */
    private void onStageOther(int index) {

    }

}
