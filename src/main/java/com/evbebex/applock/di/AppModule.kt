/*
 * Supplies application-wide objects to AppComponent, deriving Application and Context from the App
 * seeded by the builder. Providers marked @Singleton run once per component and are cached, while
 * the rest run again on every request.
 */
package com.evbebex.applock.di

import billing.lib.client.BillingManager
import android.app.Application
import android.content.Context
import androidx.room.Room
import dagger.Module
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.evbebex.applock.App
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.config.defaults.IntruderRepository
import com.evbebex.applock.injection.app.AppLockMonitor
import com.evbebex.applock.password.FingerprintHandler
import com.evbebex.applock.password.FingerprintHandlerImpl
import com.evbebex.applock.password.PasswordView
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDao
import com.evbebex.applock.shared.db.hidephoto.PrivatePhotoDb
import com.evbebex.commonutil.CommonUtil
import com.privac.tools.applock.R
import dagger.Provides
import javax.inject.Singleton

/**
 * This is a dagger module. We use this to pass in context dependencies to the app's components.
 */
@Module
class AppModule {

    /**
     * Unscoped, so getInstance is called on every injection, and any reuse of the manager depends
     * on that method.
     */
    @Provides
    fun provideLicenseClient(application: Application): BillingManager {
        return BillingManager.getInstance(
            application,
            "YOUR_BASE64_ENCODED_PUBLIC_KEY"
        )
    }


    @Provides
    fun provideAppContext(app: App): Context {
        // Returns the application context rather than an activity, so singletons holding it do not
        // keep a screen alive.
        return app.applicationContext
    }

    //-------------------------- Remote Config -----------------------------

    @Provides
    @Singleton
    fun provideRemoteConfig(context: Context): FirebaseRemoteConfig {
        // FirebaseApp must be initialized before getInstance, and @Singleton limits this setup to
        // one run per component.
        FirebaseApp.initializeApp(context)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setDeveloperModeEnabled(false)
            .build()

        remoteConfig.setConfigSettings(configSettings)
        // Defaults from the XML resource let reads return values before any fetch completes.
        remoteConfig.setDefaults(R.xml.remote_config_defaults)
        return remoteConfig
    }

    //-------------------------- Features -----------------------------

    @Provides
    @Singleton
    fun provideAppLockManager(application: Application): AppLockManager {
        // The same object getInstance hands to the notification listener.
        return AppLockManager.getInstance(application)
    }

    @Provides
    fun providePasswordManager(
        application: Application,
        intruderRepository: IntruderRepository,
        appLockSettings: AppLockSettings
    ): PasswordView {
        // Unscoped, so each injection gets a new AppLockMonitor. Its constructor takes settings
        // before the repository, unlike this method's parameter order.
        return AppLockMonitor(application,  appLockSettings, intruderRepository)
    }

    @Provides
    fun provideFingerprintHandler(context: Context): FingerprintHandler {
        return FingerprintHandlerImpl(context)
    }

    //-------------------------- AppSettings---------------------------


    @Provides
    @Singleton
    fun provideAppPreferences(context: Context): AppLockSettings {
        return AppLockSettings.FACTORY.getInstance(context)
    }

    //Common Util

    @Provides
    @Singleton
    fun provideCommonUtils(): CommonUtil {
        return CommonUtil.getInstance()
    }

    //photo

    @Provides
    @Singleton
    fun providePrivatePhotoDao(myDatabase: PrivatePhotoDb): PrivatePhotoDao {
        // Uses the singleton database, so every DAO user shares one Room instance.
        return myDatabase.getPhotoDao()
    }

    /**
     * A schema version change with no migration path from getMigration makes Room throw when the
     * database is opened.
     */
    @Provides
    @Singleton
    fun providePrivatePhotoDb(app: App): PrivatePhotoDb {
        return Room.databaseBuilder( //存储到app私有目录下
            app,
            PrivatePhotoDb::class.java, "private_db"
        ).addMigrations(PrivatePhotoDb.getMigration()).build()
    }

    //----------------------------Other -------------------------------
    @Provides
    fun provideApplication(app: App): Application {
        // Exposes the seeded App as Application for providers such as provideLicenseClient and
        // providePasswordManager.
        return app
    }


}
