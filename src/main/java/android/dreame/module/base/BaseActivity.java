/*
 * Serves as the base for the app's activities: it sets the locale-wrapped context, then drives a
 * fixed start-up sequence in onCreate (intent extras, preInit, layout, status bar placeholder,
 * optional EventBus, onCustomInit, initWidgets, initListener, initView, initData). Subclasses
 * supply the layout id and initData and override the other hooks as needed. RxJava subscriptions
 * added through addDisposable and the EventBus registration are both released in onDestroy. The
 * class also offers a loading dialog, a lazily created main-thread Handler and a static helper
 * that rescales display density so the screen is 360 dp wide.
 */
package android.dreame.module.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.dreame.module.LocalApplication;
import android.dreame.module.R;
import android.dreame.module.manager.LocaleManager;
import android.dreame.module.util.ImmersiveUtil;
import android.dreame.module.util.StatusBarHelper;
import android.dreame.module.util.RomUtil;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import callback.OnReloadListener;

/**
 * 应用程序Activity的基类
 *
 * <p>首先子activity会执行{@code attachBaseContext}，然后同样的执行{@code onCreate}</p>
 * <p>子类想要增加参数 重写readIntentExtras即可</p>
 *
 */
public abstract class BaseActivity extends AppCompatActivity
        implements BaseView,View.OnClickListener, OnReloadListener {
    /**
     * Both activity and context refer to this instance; they stay null until onCreate assigns
     * them.
     */
    protected Activity activity;
    protected Context context;
    protected LocalApplication localApplication;
    private Handler mainHandler;
    protected LayoutInflater layoutInflater;
    /**
     * Holds at most one dialog; showLoadingDialog replaces it and dismissLoadingDialog clears it.
     */
    private LoadingDialogs.LoadingDialog loadingDialog;
    /**
     * Created in onCreate, so addDisposable must not be called before onCreate runs.
     */
    protected CompositeDisposable compositeDisposable;

    /**
     * Zero means the original density has not been captured yet; it is captured once per process
     * on the first adjustDensity call.
     */
    private static float baseDensity;

    /**
     * Refreshed by the registered callback whenever a configuration change carries a positive font
     * scale.
     */
    private static float baseScaledDensity;

    /**
     * 更具屏幕大小动态调整字体大小
     * @param activity
     * @param application
     */
    public static void adjustDensity(final Activity activity, final Application application) {
        final DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // Only the first call records the original values and registers the callback, so later
        // calls do not stack listeners.
        if (baseDensity == 0) {
            baseDensity = displayMetrics.density;
            baseScaledDensity = displayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    if (configuration != null && configuration.fontScale > 0) {
                        baseScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        // Float division: 1080 px gives 3.0, and 1000 px gives about 2.78.
        final float targetDensity = displayMetrics.widthPixels / 360f;
        // Keeps the user's font scale ratio: with base density 2.75 and base scaled density 3.3
        // (scale 1.2), a target of 3.0 gives 3.6.
        final float targetScaledDensity = baseScaledDensity / baseDensity * targetDensity;
        // The default 160 dpi is density 1.0, so density 3.0 becomes 480.
        final int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        // The application and activity metrics are both overwritten in place so resources from
        // either context resolve at the same scale.
        displayMetrics.density = targetDensity;
        displayMetrics.scaledDensity = targetScaledDensity;
        displayMetrics.densityDpi = targetDensityDpi;

        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    @Override
    public void onReload() {

    }

    /**
     * Activity可以处理的事件，由子类自己决定
     *
     * @return 是否支持监听
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    protected abstract int getLayoutId();
    /**
     * 返回activity启动时需要的额外参数在这里读入<br>
     * {@code getIntent()}获取intent
     * {@code getIntent().getExtras()}获取bundle
     */
    protected void readIntentExtras(Bundle savedInstanceState) {
        //子类重写此方法以获取从上一个activity中获取参数
    }


    /**
     * 预初始化
     * 有些操作必须在这里初始化，切记
     * 在这里初始一些参数，比如String数组
     */
    protected void preInit() {
        //子类重写此方法初始化某些操作，切记
    }

    /**
     * 在preInit()之后初始化
     */
    protected void onCustomInit() {
        //子类重写此方法自定义设置相关属性
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping before super means every resource lookup in this activity uses the locale
        // chosen by LocaleManager.
        super.attachBaseContext(LocaleManager.getInstance().wrapContext(newBase));
    }

    /**
     * 按顺序执行各个初始化步骤
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



        context = this;
        activity = this;
        localApplication = LocalApplication.getInstance();
        layoutInflater = LayoutInflater.from(this);
        compositeDisposable = new CompositeDisposable();
        // savedInstanceState is null on a fresh start and non-null after recreation.
        readIntentExtras(savedInstanceState);
        // preInit runs before setContentView, so values it prepares are ready before the layout is
        // inflated.
        preInit();
        setContentView(getLayoutId());

        initStatusBarView();


        // onDestroy repeats this check to unregister, so the override should return the same value
        // both times; EventBus rejects registering a class with no @Subscribe methods.
        if (isEventBusEnabled())
            EventBus.getDefault().register(this);

        onCustomInit();

        initWidgets();

        initListener();

        initView();

        initData();

    }



    protected void initStatusBarView(){
        // Sets immersive mode, then sizes the optional view_status_bar placeholder to the status
        // bar height so content is not drawn under it; layouts without that view skip the
        // resizing.
        ImmersiveUtil.applyImmersiveFlags(getWindow().getDecorView());
        ImmersiveUtil.setImmersive(this,false,false,0);
        View view = findViewById(R.id.view_status_bar);
        if(view != null){
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height= StatusBarHelper.getStatusBarHeight(activity);
            view.setLayoutParams(params);
        }
    }
    /**
     * Created on first use and bound to the main looper, so posted work runs on the UI thread
     * whatever thread posts it.
     */
    protected final Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 包装{@code findViewById(int)}方法，该方法会自动转形成指定类型的View
     */
    protected <T extends View> T findView(int viewId) {
        // T is inferred from the assignment target; a mismatched type fails with
        // ClassCastException at the caller.
        return findViewById(viewId);
    }

    /**
     * 初始化状态栏（包括颜色，文字颜色等等）
     */
    protected void initStatusBar() {
        // onCreate does not call this; subclasses call it themselves. The light status bar flag
        // and the MIUI and Flyme helpers all request dark status bar text.
        getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.colorTopBar));
        // 代码动态创建页面的界面时，设置状态栏文字的黑色

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (RomUtil.getRomType() == RomUtil.RomType.MIUI) {
            StatusBarHelper.setMiuiStatusBarDarkMode(getWindow(), true);
        } else if (RomUtil.getRomType() == RomUtil.RomType.FLYME) {
            StatusBarHelper.setFlymeStatusBarDarkMode(getWindow(), true);
        }
    }



    protected void showLoadingDialog() {
        // An existing dialog is dismissed before a new one is created, so two loading windows are
        // never left open.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialogs.LoadingDialog(this);
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Clearing the reference makes repeated calls harmless and makes the next show build a
        // fresh dialog.
        loadingDialog = null;
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are first handled by the default implementation, then passed to
        // ActivityResultDispatcher with this activity.
        ActivityResultDispatcher.dispatch(requestCode, resultCode, data, this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        if (isEventBusEnabled())
            EventBus.getDefault().unregister(this);
        // Disposing ends every added subscription so none keeps a reference to this activity.
        if (compositeDisposable!=null)
            compositeDisposable.dispose();
        super.onDestroy();
    }


    /**
     * 订阅统一在onDestroy中释放
     */
    protected void addDisposable(Disposable disposable){

        // If the container has already been disposed, RxJava disposes the added item immediately
        // instead of keeping it.
        compositeDisposable.add(disposable);
    }
}
