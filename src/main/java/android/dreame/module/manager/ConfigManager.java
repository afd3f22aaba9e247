package android.dreame.module.manager;

import android.content.Context;
import android.dreame.module.LocalApplication;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether third-party SDKs wait until they are allowed: a stored setting, off until set.
     */
    public boolean isInitDelayed() {
        return LocalApplication.getInstance().getSharedPreferences(LocalApplication.SETTINGS, Context.MODE_PRIVATE)
                .getBoolean("init_delayed", false);
    }
}
