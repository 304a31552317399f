package com.evbebex.applock;

import android.content.Context;
import android.content.SharedPreferences;

import com.evbebex.applock.config.remote.ThemeRemoteConfig;
import com.evbebex.applock.di.DaggerAppComponent;
import com.evbebex.applock.settings.AppLockSettings;
import com.evbebex.applock.util.AnalyticsLogger;
import com.evbebex.commonutil.Utils;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

/**
 * The application: builds the Dagger graph, starts the remote theme config and analytics, and keeps
 * the app-wide flags (rate prompt, drawer menu tip, privacy consent).
 */
public class App extends DaggerApplication {

    private static final String PREFS_NAME = "app_state";
    private static final String KEY_RATE_ME = "k_rate_me";
    private static final String KEY_LAST_RATE_TIME = "k_last_rate_time";
    private static final String KEY_MENU = "k_menu";
    private static final String KEY_PRIVACY = "k_privacy";

    public static App instance;

    @Inject
    ThemeRemoteConfig firebaseConfigRepository;

    @Inject
    AppLockSettings setting;

    public static App instance() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        registerActivityLifecycleCallbacks(AppState.INSTANCE);
        Utils.INSTANCE.init(this);
        // DaggerApplication.onCreate injects the fields above.
        super.onCreate();
        AnalyticsLogger.INSTANCE.initialize(this, null);
        firebaseConfigRepository.refresh();
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.builder().create(this);
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Set once the rate dialog has been shown, and again on a five-star rating. */
    public boolean isRateMe() {
        return prefs().getBoolean(KEY_RATE_ME, false);
    }

    public void setRateMe(boolean rateMe) {
        prefs().edit().putBoolean(KEY_RATE_ME, rateMe).apply();
    }

    /** The same flag as isRateMe: the rate prompt is not offered again once it is set. */
    public boolean isRateFiveStart() {
        return isRateMe();
    }

    public long getLastRateTime() {
        return prefs().getLong(KEY_LAST_RATE_TIME, 0L);
    }

    public void updateLastRateTime() {
        prefs().edit().putLong(KEY_LAST_RATE_TIME, System.currentTimeMillis()).apply();
    }

    /** True once the drawer menu has been opened. */
    public boolean isMenu() {
        return prefs().getBoolean(KEY_MENU, false);
    }

    public void setMenu(boolean menu) {
        prefs().edit().putBoolean(KEY_MENU, menu).apply();
    }

    /** True once the privacy policy dialog has been shown. */
    public boolean isPrivacy() {
        return prefs().getBoolean(KEY_PRIVACY, false);
    }

    public void setPrivacy(boolean privacy) {
        prefs().edit().putBoolean(KEY_PRIVACY, privacy).apply();
    }
}
