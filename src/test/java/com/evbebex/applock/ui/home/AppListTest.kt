/*
 * Checks the home screen's app list. Tapping an app locks or unlocks it through AppLockManager,
 * the protected count follows, and the lock survives both the activity being destroyed and a new
 * AppLockManager. list() waits for the A~Z header before anything is tapped.
 */
package com.evbebex.applock.ui.home

import android.view.View
import android.widget.TextView
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.ui.texts
import com.evbebex.applock.ui.waitUntil
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppListTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each check asks getInstance afresh and reads the instance the app itself uses.
     */
    private val locker get() = AppLockManager.getInstance(app)

    private fun MainActivity.list() = findViewById<View>(R.id.app_container).also { list ->
        waitUntil { list.withText("A~Z") != null }
    }
    private fun MainActivity.count() = findViewById<TextView>(R.id.tv_app_num).text.toString()

    @Test
    fun tappingAnAppLocksOrUnlocksItAndTheCountFollows() {
        setUpUser()
        val main = launchHome().get()
        main.list()
        assertTrue(main.texts().contains("Advanced|Uninstall protection"))

        main.click(R.id.btn_fab)
        main.list().clickText("Mail")
        assertTrue(locker.isPackageLocked("com.example.mail"))
        assertEquals("1 apps protected", main.count())
        // Collapsing sorts the list again: the locked app moves up.
        main.click(R.id.btn_collapse)
        waitUntil { main.texts().contains("Locked|Mail|A~Z|") }

        main.list().clickText("Mail")
        assertFalse(locker.isPackageLocked("com.example.mail"))
        // Tapping the same row again unlocks it, and the count drops back to 0.
        assertEquals("0 apps protected", main.count())
    }

    @Test
    fun lockedAppsStayLockedAcrossARestartOfTheList() {
        setUpUser()
        val home = launchHome()
        home.get().list().clickText("Mail")
        // The activity is fully destroyed, so the next launch builds its list from stored state.
        home.pause().stop().destroy()

        val main = launchHome().get()
        main.list()
        assertTrue(main.texts().contains("Locked|Mail|A~Z|"))
        assertEquals("1 apps protected", main.count())
        // Stored, so a new process (a new AppLockManager) reads it back too.
        waitUntil { AppLockManager(app).isPackageLocked("com.example.mail") }
    }
}
