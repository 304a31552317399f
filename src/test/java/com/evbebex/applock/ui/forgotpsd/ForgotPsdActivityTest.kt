package com.evbebex.applock.ui.forgotpsd

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.andrognito.patternlockview.PatternLockView
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.drawPattern
import com.evbebex.applock.ui.setpswd.SetPasswordFragment
import com.google.android.material.textfield.TextInputLayout
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ForgotPsdActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun wrongAnswerIsRejectedRightOneInAnyCaseAndSpacingSetsANewPassword() {
        AppLockManager.getInstance(app).setPassword("0125")
        AppLockSettings.get(app).apply { markInitComplete(); setSecurityIndex(1); setSecurityAnswer("Rex") }
        val screen = Robolectric.buildActivity(ForgotPsdActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.question2), screen.findViewById<TextView>(R.id.tv_question).text.toString())

        val answer = screen.findViewById<EditText>(R.id.edit_view)
        val confirm = screen.findViewById<View>(R.id.btn_confirm)
        answer.setText("Max")
        confirm.performClick()
        assertEquals(app.getString(R.string.your_answer_wrong), screen.findViewById<TextInputLayout>(R.id.input_layout).error)

        Thread.sleep(250) // the confirm button ignores a second tap within 200 ms
        answer.setText("  rEX ")
        confirm.performClick()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.container) is SetPasswordFragment)

        val pattern = screen.findViewById<PatternLockView>(R.id.pattern_lock_view)
        drawPattern(pattern, 0, 3, 6, 7)
        drawPattern(pattern, 0, 3, 6, 7)
        assertEquals("0367", AppLockManager.getInstance(app).getPassword())
        assertTrue(screen.isFinishing)
    }
}
