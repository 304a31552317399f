/*
 * Password-protected activity that hosts ThemeFragment and is opened through start, with slide
 * transitions in both directions. The showBanner extra decides the ad work. When it is true,
 * onCreate preloads and shows an ad and reloads the theme banner slot, and onDestroy tells
 * AdManager and clears every native slot except the app-lock one. When it is false, the
 * page-closed call happens only if isThemeShown is still false at destroy.
 */
package com.evbebex.applock.ui.theme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ads.NativeAdSlot
import com.evbebex.applock.WorkConstants
import app.ads.AdManager
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.ui.password.NeedPswActivity
import com.evbebex.applock.util.AnalyticsLogger
import com.privac.tools.applock.R

class ThemesActivity : NeedPswActivity() {
    private var showBanner = false

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the same key that start writes and is false when the extra is absent.
        showBanner = getIntent().getBooleanExtra("key_data", false)
        replaceFragment(FragmentArgs.newInstance(ThemeFragment::class.java))
        WorkConstants.setInitialized(false)
        // The flag is reset on each creation, so only a later set through isThemeShown during this
        // visit can turn off the page-closed call in onDestroy.
        themeShown = false
        AnalyticsLogger.logEventWhenReady("展示主题页")
        if (showBanner) {
            AdManager.preload()
            AdManager.showAd()
            NativeAdSlot.getOrCreate(
                getString(R.string.slot_theme_banner),
                getString(R.string.admob_theme_banner),
                getString(R.string.fb_theme_banner),
                isBanner = true
            ).reloadPrimaryFb()
        }
    }

    override fun needsPassword(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Three cases: no banner and flag false calls onPageClosed; banner calls onPageClosed and
        // clears the other slots; no banner with the flag true does nothing.
        if (!themeShown && !showBanner) {
            AdManager.onPageClosed()
        } else if (showBanner) {
            AdManager.onPageClosed()
            NativeAdSlot.clearExcept(listOf(getString(R.string.slot_applock)))
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Companion state is shared by every instance in the process, not kept per activity.
         */
        private var themeShown = false
        fun start(context: Context, showBanner: Boolean = false) {
            val intent = Intent(context, ThemesActivity::class.java)
            intent.putExtra("key_data", showBanner)
            context.startActivity(intent)
            // Only an Activity context can override its transition, so other contexts get the
            // default animation.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
            }
        }

        var isThemeShown: Boolean
            get() = themeShown
            set(themeShown) {
                Companion.themeShown = themeShown
            }
    }
}
