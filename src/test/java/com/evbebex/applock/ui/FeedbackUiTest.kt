/*
 * Drives the rate dialog reached from the home screen's drawer and checks both outcomes of a star
 * rating. The private rate helper sets up a user, launches home, opens the dialog, waits for the
 * stars, then sends one touch on the chosen star; each test then reads the activity the home
 * screen started. Five stars must set the five-star flag and start a view of the store page. Three
 * stars followed by the dialog's rate button must start an email chooser and show a thank-you
 * toast.
 */
package com.evbebex.applock.ui

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.evbebex.applock.App
import com.evbebex.applock.ui.home.launchHome
import com.evbebex.applock.ui.home.setUpUser
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackUiTest {

    /** Opens the rate dialog from the drawer's rate row and touches the star row on star [n]. */
    private fun rate(n: Int): android.app.Activity {
        setUpUser()
        val main = launchHome().get()
        main.findViewById<View>(R.id.drawer_container).findViewById<View>(R.id.ly_rate_me).performClick()
        idle(1200) // the stars come after the animation
        val dialog = ShadowDialog.getLatestDialog()
        val stars = dialog.findViewById<View>(R.id.rate_dialog_star_layout)
        // n is 1-based, so rate(5) takes element 4, the fifth star id; an n outside 1..5 throws
        // IndexOutOfBoundsException.
        val star = dialog.findViewById<View>(listOf(R.id.rate_dialog_star_1, R.id.rate_dialog_star_2, R.id.rate_dialog_star_3,
            R.id.rate_dialog_star_4, R.id.rate_dialog_star_5)[n - 1])
        // Only ACTION_UP is sent, with no DOWN before it, at the star's horizontal centre and a
        // fixed y of 5. star.x is the star's left edge relative to its parent, so a star at x 200
        // that is 40 wide is touched at 220.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, star.x + star.width / 2f, 5f, 0))
        return main
    }

    @Test
    fun fiveStarsAreStoredAndOpenTheStorePage() {
        val main = rate(5)
        assertTrue(App.getInstance().isRateFiveStart())
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.endsWith("details?id=com.privac.tools.applock"))
    }

    @Test
    fun fewerStarsAskForFeedbackByEmail() {
        val main = rate(3)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rate_dialog_rate).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("message/rfc822", mail.type)
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast())
    }
}
