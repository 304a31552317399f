/*
 * Base Dagger-injected activity that sends back presses and the toolbar home button through
 * visible fragments before the default handling runs.
 */
package com.evbebex.applock.ui.base

import android.view.MenuItem
import com.privac.tools.applock.R
import dagger.android.support.DaggerAppCompatActivity

abstract class BaseActivity : DaggerAppCompatActivity() {

    /**
     * The first visible BackPressHandler that returns true consumes the press; if none does, the
     * default back behavior runs.
     */
    override fun onBackPressed() {
        val manager = supportFragmentManager
        val fragments = manager.fragments
        for (fragment in fragments) {
            if (fragment.isVisible) {
                if (fragment is BackPressHandler && fragment.onBackPressed()) {
                    return
                }
            }
        }
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        try {
            // Both the platform and the app home ids count as back.
            if (item.itemId == android.R.id.home || item.itemId == R.id.home) {
                onBackPressed()
                return true
            }
        } catch (e: Exception) {
        }
        return super.onOptionsItemSelected(item)
    }
}
