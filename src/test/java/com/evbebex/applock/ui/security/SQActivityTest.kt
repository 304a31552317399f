/*
 * Walks through the security question screen. Save stays disabled until the answer has non-blank
 * text. Saving stores the chosen question index and the trimmed answer, shows a toast and closes
 * the screen. Reopening shows the stored pair read-only with save hidden, until Reset clears the
 * answer and makes it editable again.
 */
package com.evbebex.applock.ui.security

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.evbebex.applock.settings.AppLockSettings
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SQActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun savesTheTrimmedAnswerThenShowsThePairWithReset() {
        val screen = Robolectric.buildActivity(SQActivity::class.java).setup().get()
        val save = screen.findViewById<View>(R.id.btn_save)
        val answer = screen.findViewById<EditText>(R.id.edit_view)
        assertFalse(save.isEnabled)
        answer.setText("   ")
        // Blank input counts as empty, so save stays disabled.
        assertFalse(save.isEnabled)
        screen.findViewById<Spinner>(R.id.spinner).setSelection(3)
        // The surrounding spaces are trimmed before storing, so the settings hold Rex.
        answer.setText(" Rex ")
        assertTrue(save.isEnabled)
        save.performClick()

        val settings = AppLockSettings.get(app)
        assertEquals(3, settings.securityIndex)
        assertEquals("Rex", settings.securityAnswer)
        assertEquals(app.getString(R.string.set_succ), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)

        // Opened again: the saved pair, locked, with Reset.
        val again = Robolectric.buildActivity(SQActivity::class.java).setup().get()
        val spinner = again.findViewById<Spinner>(R.id.spinner)
        val edit = again.findViewById<EditText>(R.id.edit_view)
        assertEquals(3, spinner.selectedItemPosition)
        assertEquals("Rex", edit.text.toString())
        // Both views are disabled while a saved pair is shown.
        assertFalse(spinner.isEnabled || edit.isEnabled)
        assertEquals(View.GONE, again.findViewById<View>(R.id.btn_save).visibility)
        again.findViewById<View>(R.id.btn_reset).performClick()
        assertTrue(edit.isEnabled && edit.text.isEmpty())
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.btn_save).visibility)
        // Reset empties the answer, so save is visible but disabled until new text is typed.
        assertFalse(again.findViewById<View>(R.id.btn_save).isEnabled)
    }
}
