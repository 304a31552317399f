/*
 * Walks the forgotten-password screen. It shows the stored security question, where index 1 gives
 * the question2 string, and rejects a wrong answer with an error under the field. It then accepts
 * the right answer even with different spacing and case. After that, a new pattern drawn in the
 * set-password fragment replaces the old password, and the screen finishes.
 */
package com.evbebex.applock.ui.forgotpsd

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.drawPattern
import com.evbebex.applock.ui.setUpPassword
import com.evbebex.applock.ui.setpswd.SetPasswordFragment
import com.evbebex.applock.ui.tap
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
        setUpPassword("0125")
        AppLockSettings.get(app).apply { setSecurityIndex(1); setSecurityAnswer("Rex") }
        val screen = Robolectric.buildActivity(ForgotPsdActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.question2), screen.findViewById<TextView>(R.id.tv_question).text.toString())

        val answer = screen.findViewById<EditText>(R.id.edit_view)
        val confirm = screen.findViewById<View>(R.id.btn_confirm)
        answer.setText("Max")
        // This click uses plain performClick, but the next one uses tap. Two quick clicks on the
        // same button would otherwise fall inside the app's 200 ms drop window.
        confirm.performClick()
        assertEquals(app.getString(R.string.your_answer_wrong), screen.findViewById<TextInputLayout>(R.id.input_layout).error)

        // The stored answer is Rex; leading and trailing spaces and mixed case still match it.
        answer.setText("  rEX ")
        confirm.tap()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.container) is SetPasswordFragment)

        // The pattern is drawn twice, once to set it and once to confirm it. The old password 0125
        // becomes 0367.
        drawPattern(screen.window.decorView, "0367")
        drawPattern(screen.window.decorView, "0367")
        assertEquals("0367", AppLockManager.getInstance(app).getPassword())
        assertTrue(screen.isFinishing)
    }
}
