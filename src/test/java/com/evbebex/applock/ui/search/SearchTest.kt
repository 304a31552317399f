/*
 * Follows one path from home's app list into the search screen and back. Mail is locked from the
 * list first. The search then filters by text and two rows are toggled. Leaving with back must
 * return to home with the lock states and the protected-apps count updated. The query MA is
 * expected to match Mail and Maps but not Chat, so the filter ignores case.
 */
package com.evbebex.applock.ui.search

import android.view.View
import android.widget.EditText
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.ui.follow
import com.evbebex.applock.ui.home.clickText
import com.evbebex.applock.ui.home.launchHome
import com.evbebex.applock.ui.home.setUpUser
import com.evbebex.applock.ui.home.withText
import com.evbebex.applock.ui.idle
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
class SearchTest {
    private val locker get() = AppLockManager.getInstance(RuntimeEnvironment.getApplication())

    @Test
    fun searchFromTheAppListFiltersTogglesAndBringsBackOnlyThePickedApps() {
        setUpUser()
        val main = launchHome().get()
        val list = main.findViewById<View>(R.id.app_container)
        waitUntil { list.withText("Mail") != null }
        // Locks Mail from the list before the search opens, so the search must show and change an
        // existing lock.
        list.clickText("Mail")
        list.findViewById<View>(R.id.btn_search).performClick()

        val search = main.follow<SearchActiivty>()
        waitUntil { search.texts().contains("Chat") }
        search.findViewById<EditText>(R.id.tv_edit).setText("MA")
        // Chat disappearing shows the filter has run.
        waitUntil { !search.texts().contains("Chat") }
        assertTrue(search.texts().contains("Mail|") && search.texts().contains("Maps|"))
        // Maps turns on, and the next tap turns Mail, already locked, off.
        search.window.decorView.clickText("Maps")
        search.window.decorView.clickText("Mail")

        search.onBackPressed(); idle()
        assertTrue(search.isFinishing)
        assertTrue(locker.isPackageLocked("com.example.maps"))
        assertFalse(locker.isPackageLocked("com.example.mail"))
        assertFalse(locker.isPackageLocked("com.example.chat"))
        // Only Maps stays locked, so home's count reads 1.
        assertEquals("1 apps protected", main.findViewById<android.widget.TextView>(R.id.tv_app_num).text.toString())
    }
}
