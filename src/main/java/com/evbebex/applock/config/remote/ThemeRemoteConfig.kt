/*
 * Builds a ThemeConfig of pin and pattern themes from Firebase Remote Config. The themes_config
 * entry holds a ThemeGroupConfig whose pattern and pin group names are themselves Remote Config
 * keys, each holding a JSON array of themes. parseTheme follows these two levels and merges the
 * arrays. Both refresh methods fetch with a fifteen-minute cache, or none in developer mode,
 * activate on success and re-parse into the cached value that getTheme returns.
 */
package com.evbebex.applock.config.remote

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.evbebex.applock.data.json.GsonHelper
import com.evbebex.applock.shared.model.theme.PatternTheme
import com.evbebex.applock.shared.model.theme.PinTheme
import com.evbebex.applock.shared.model.theme.ThemeConfig
import com.evbebex.applock.shared.model.theme.ThemeGroupConfig
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ThemeRemoteConfig @Inject constructor(
    private val remoteConfig: FirebaseRemoteConfig,
) {

    interface RefreshCallback {
        fun onRefreshed()
    }

    /**
     * Null until a refresh method has parsed something.
     */
    private var theme: ThemeConfig? = null

    fun getTheme(): ThemeConfig? = theme

    /**
     * Parses the currently active values at once, so getTheme has data before the fetch completes;
     * if the fetch fails, that earlier parse stays.
     */
    fun refresh() {
        val settings = remoteConfig.info.configSettings
        val cacheExpiration = if (settings.isDeveloperModeEnabled) 0L else CACHE_EXPIRY_SECONDS
        val jsonStr = remoteConfig.getString(KEY_THEME_CONFIG)
        theme = parseTheme(jsonStr)

        remoteConfig.fetch(cacheExpiration)
            .addOnCompleteListener(object : OnCompleteListener<Void> {
                override fun onComplete(task: Task<Void>) {
                    if (task.isSuccessful) {
                        remoteConfig.activateFetched()
                        val json = remoteConfig.getString(KEY_THEME_CONFIG)
                        theme = parseTheme(json)
                    }
                }
            })
    }

    /**
     * Unlike refresh(), it re-parses and calls the callback even when the fetch fails, so the
     * caller is always notified; a null callback is allowed.
     */
    fun refresh(callback: RefreshCallback?) {
        val settings = remoteConfig.info.configSettings
        val cacheExpiration = if (settings.isDeveloperModeEnabled) 0L else CACHE_EXPIRY_SECONDS

        remoteConfig.fetch(cacheExpiration)
            .addOnCompleteListener(object : OnCompleteListener<Void> {
                override fun onComplete(task: Task<Void>) {
                    if (task.isSuccessful) {
                        remoteConfig.activateFetched()
                    }
                    val json = remoteConfig.getString(KEY_THEME_CONFIG)
                    theme = parseTheme(json)
                    callback?.onRefreshed()
                }
            })
    }

    /**
     * Always returns a non-null ThemeConfig; if the group config comes back null, both lists stay
     * empty.
     */
    private fun parseTheme(jsonTheme: String): ThemeConfig {
        val patternThemes = ArrayList<PatternTheme>()
        val pinThemes = ArrayList<PinTheme>()

        try {
            val groupConfig = GsonHelper.fromJson(jsonTheme, ThemeGroupConfig::class.java)
            groupConfig?.let {
                for (group in it.patternGroupThemes) {
                    // Each group name is used as a key to fetch that group's JSON array.
                    val groupJson = remoteConfig.getString(group)
                    patternThemes.addAll(GsonHelper.fromJsonList(groupJson, Array<PatternTheme>::class.java))
                }
                for (group in it.pinGroupThemes) {
                    val groupJson = remoteConfig.getString(group)
                    pinThemes.addAll(GsonHelper.fromJsonList(groupJson, Array<PinTheme>::class.java))
                }
            }
        } catch (e: Exception) {
            // Ignore failures and keep whatever themes were collected so far.
        } catch (e: OutOfMemoryError) {
            // Ignore failures and keep whatever themes were collected so far.
        }

        return ThemeConfig(0, pinThemes, patternThemes)
    }

    companion object {
        private const val KEY_THEME_CONFIG = "themes_config"
        /**
         * Fifteen minutes, which is 900 seconds; developer mode uses 0 instead so every fetch goes
         * to the server.
         */
        private val CACHE_EXPIRY_SECONDS = TimeUnit.MINUTES.toSeconds(15)
    }
}
