/*
 * Stores the app-lock theme state in prefs from CommonUtil: the selected theme as JSON, the lock
 * mode, when a theme was last shown, and the ids of downloaded themes. It also merges built-in
 * pattern and pin themes with those from ThemeRemoteConfig. The selected theme is cached in
 * currentTheme and mirrored into a LiveData that init seeds through getCurrentTheme.
 * setCurrentTheme stores the JSON together with the lock mode, and getCurrentTheme reads that lock
 * mode to choose the class to parse, so the two values must stay in step.
 */
package com.evbebex.applock.config.dependent

import android.app.Application
import android.text.TextUtils
import androidx.core.util.ObjectsCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evbebex.applock.config.remote.ThemeRemoteConfig
import com.evbebex.applock.config.utils.FileHelper
import com.evbebex.applock.data.json.GsonHelper
import com.evbebex.applock.shared.model.theme.LockerTheme
import com.evbebex.applock.shared.model.theme.PatternTheme
import com.evbebex.applock.shared.model.theme.PinTheme
import com.evbebex.applock.shared.model.theme.ThemeConfig
import com.evbebex.applock.shared.model.theme.ThemeIds
import com.evbebex.commonutil.CommonUtil
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

// 注意它是单例
@Singleton
class ThemeRepository @Inject constructor(private val application: Application, private val themeStore: ThemeRemoteConfig) {

    /**
     * Null only until the init block runs getCurrentTheme; after that it always holds a theme,
     * because setCurrentTheme ignores null.
     */
    private var currentTheme: LockerTheme? = null
    private val prefs = CommonUtil.getPrefs(application.packageName)
    private val mutableCurrentThemeLiveData = MutableLiveData<LockerTheme>()

    init {
        // Property initializers and init blocks run in declaration order, so prefs must stay
        // declared above this block or getCurrentTheme would read it before it is set.
        // MutableLiveData.value has to be set on the main thread, which also applies to
        // construction and to setCurrentTheme.
        mutableCurrentThemeLiveData.value = getCurrentTheme()
    }

    val currentThemeLiveData: LiveData<LockerTheme> = mutableCurrentThemeLiveData

    /**
     * Built-in themes come first, then the remote ones. When there is no remote ThemeConfig, the
     * list is empty, built-ins included.
     */
    fun getThemes(@ThemeIds themeType: Int): List<LockerTheme> {
        val themes: MutableList<LockerTheme> = ArrayList()
        // A null config makes the let block skip, so nothing is added.
        val explore: ThemeConfig? = themeStore.getTheme()
        explore?.let {
            // Any type other than the pattern id, including unknown ones, gets the pin lists.
            if (themeType == ThemeIds.pattern()) {
                themes.addAll(patternThemes)
                themes.addAll(it.patternThemes)
            } else {
                themes.addAll(pinThemes)
                themes.addAll(it.pinThemes)
            }
        }
        return themes
    }

    fun setLockMode(@ThemeIds mode: Int) {
        prefs.putInt(LOCK_MODE_KEY, mode)
    }

    fun getLockMode(): Int {
        return prefs.getInt(LOCK_MODE_KEY, ThemeIds.pattern())
    }

    fun updateLastShownTime() {
        prefs.putLong(THEME_LAST_SHOW_KEY, System.currentTimeMillis())
    }

    fun isThemeDue(): Boolean {
        val now = System.currentTimeMillis()
        val last = prefs.getLong(THEME_LAST_SHOW_KEY)
        // TimeUnit.HOURS.toMillis(4) is 14,400,000 ms, so a theme last shown at time t becomes due
        // once now reaches t + 14,400,000.
        return now - last >= TimeUnit.HOURS.toMillis(4)
    }

    fun setCurrentTheme(theme: LockerTheme?) {
        if (null == theme) return
        // An equal theme returns before the prefs write and the LiveData emission, so observers
        // are not notified again.
        if (ObjectsCompat.equals(currentTheme, theme)) return
        prefs.putString(CURRENT_THEME_KEY, GsonHelper.toJson(theme))

        // Other LockerTheme subtypes keep the current lock mode, and getCurrentTheme will parse
        // their JSON with that mode's class.
        when (theme) {
            is PinTheme -> {
                setLockMode(ThemeIds.pin())
            }
            is PatternTheme -> {
                setLockMode(ThemeIds.pattern())
            }
        }
        currentTheme = theme
        mutableCurrentThemeLiveData.value = currentTheme
    }

    fun markThemeDownloaded(theme: LockerTheme) {
        var downloads = prefs.getStringSet(DOWNLOADED_THEMES_KEY, null)
        if (downloads == null) {
            // On first write the set is seeded with the no-theme id and the default pin theme id
            // along with the new id.
            downloads = hashSetOf(NO_THEME_ID.toString(), DEFAULT_PIN_THEME_ID.toString())
        } else {
            // Adding goes into a new HashSet, so the set returned by prefs is never modified.
            downloads = HashSet(downloads)
        }
        // add returns false for an id that is already stored, so duplicates cause no write.
        if (downloads.add(theme.id.toString())) {
            prefs.putStringSet(DOWNLOADED_THEMES_KEY, downloads)
        }
    }

    fun getCurrentTheme(): LockerTheme {
        if (currentTheme == null) {
            val json = prefs.getString(CURRENT_THEME_KEY)
            if (json != null && !TextUtils.isEmpty(json)) {
                // A stored mode of pattern, or no stored mode, parses as PatternTheme; any other
                // mode parses as PinTheme.
                currentTheme = when (prefs.getInt(LOCK_MODE_KEY, ThemeIds.pattern())) {
                    ThemeIds.pattern() -> {
                        GsonHelper.fromJson(json, PatternTheme::class.java)
                    }
                    else -> {
                        GsonHelper.fromJson(json, PinTheme::class.java)
                    }
                }
            }
        }
        // An absent or empty JSON string, or a parse that yields null, falls back to the built-in
        // default pattern theme.
        if (currentTheme == null) currentTheme = DEFAULT_PATTERN_THEME
        return currentTheme!!
    }

    fun isThemeDownloaded(theme: LockerTheme): Boolean {
        val id = theme.id.toString()
        var downloads = prefs.getStringSet(DOWNLOADED_THEMES_KEY, null)
        if (downloads == null) {
            // With no stored set, membership is checked against the no-theme id and the default
            // pin theme id.
            downloads = hashSetOf(NO_THEME_ID.toString(), DEFAULT_PIN_THEME_ID.toString())
        } else {
            downloads = HashSet(downloads)
        }
        // For sourceType 0 the id alone decides. Other source types also need the file at
        // sourcePath under filesDir to report a FileHelper.fileSize above 16384.
        return if (theme.sourceType == 0) {
            downloads.contains(id)
        } else {
            val file = File(application.filesDir, theme.sourcePath)
            downloads.contains(id) && FileHelper.fileSize(file) > 16384
        }
    }

    companion object {
        const val NO_THEME_ID = -1
        const val DEFAULT_PIN_THEME_ID = 999
        private const val CURRENT_THEME_KEY = "K_CURRENT_THEME"
        private const val LOCK_MODE_KEY = "K_LOCK_MODE"
        private const val THEME_LAST_SHOW_KEY = "K_THEME_LAST_SHOW"
        private const val DOWNLOADED_THEMES_KEY = "K_DOWNLOADED_THEMES"
        /**
         * These defaults are the first entries of patternThemes and pinThemes, so getThemes lists
         * them first.
         */
        private val DEFAULT_PATTERN_THEME: PatternTheme = PatternTheme(-1, 0, "theme/pattern/-1", null, 4, listOf("#ffffffff"))
        private val DEFAULT_PIN_THEME = PinTheme(999, 0, "theme/number/-1", null)

        fun getDefaultPatternTheme(): PatternTheme = DEFAULT_PATTERN_THEME
        fun getDefaultPinTheme(): PinTheme = DEFAULT_PIN_THEME
        private val patternThemes: MutableList<PatternTheme> = arrayListOf(DEFAULT_PATTERN_THEME, PatternTheme(0, 0, "theme/pattern/0", null, 4, listOf("#ffffffff")),
                PatternTheme(1, 0, "theme/pattern/1", "bg.webp", 4, listOf("#ffffffff")),
                PatternTheme(2, 0, "theme/pattern/2", "bg.webp", 4, listOf("#6628e0d2")),
                PatternTheme(3, 0, "theme/pattern/3", "bg.webp", 4, listOf("#ffffaf5f")))
        private val pinThemes: MutableList<PinTheme> = arrayListOf(DEFAULT_PIN_THEME, PinTheme(1000, 0, "theme/number/0", null),
                PinTheme(1001, 0, "theme/number/1", "bg.webp"),
                PinTheme(1002, 0, "theme/number/2", "bg.webp"),
                PinTheme(1003, 0, "theme/number/3", "bg.webp"))
    }
}
