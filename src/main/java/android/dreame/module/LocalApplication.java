package android.dreame.module;

import android.app.Application;

/**
 * The app's Application base: keeps the instance and runs the start stage.
 */
public abstract class LocalApplication extends Application {

    /** The stored settings that the app reads at start. */
    public static final String SETTINGS = "settings";

    private static LocalApplication instance;

    public static LocalApplication getInstance() {
        return instance;
    }

    public abstract String getChannelCode();

    public abstract void initThirdPartySdks();

    protected abstract void onInitStage(int initIndex);

    /**
     * Whether third-party SDKs may start: a stored setting, not allowed until set.
     */
    public boolean isSdkInitAllowed() {
        return getSharedPreferences(SETTINGS, MODE_PRIVATE).getBoolean("sdk_init_allowed", false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        onInitStage(0);
    }
}
