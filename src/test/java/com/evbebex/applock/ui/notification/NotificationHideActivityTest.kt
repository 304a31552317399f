/*
 * Exercises the list of hidden notifications. Setup seeds two of them into the settings store,
 * opens NotificationHideActivity past the password gate and keeps its RecyclerView. The tests read
 * row titles by adapter position, then tap a row, swipe one away with hand-built touch events, or
 * clear all. Each test checks both the list and, where relevant, the stored data. Every
 * notification carries its own PendingIntent with an action derived from its title, so the intent
 * a tap starts can be matched.
 */
package com.evbebex.applock.ui.notification

import android.app.PendingIntent
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.model.notification.HiddenNotification
import com.evbebex.applock.ui.idle
import com.evbebex.applock.ui.intruder.UserSteps
import com.evbebex.applock.ui.intruder.UserSteps.openPastGate
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationHideActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Re-read on each use so checks see the store's current state after the screen has written to
     * it.
     */
    private val settings get() = AppLockSettings.FACTORY.get(app)
    private lateinit var list: RecyclerView

    @Before
    fun setUp() {
        UserSteps.setUpUser()
        // What the listener service keeps: two hidden notifications, the chat one newer.
        settings.postApps(listOf(hidden(1, "com.example.mail", "Mail", 1000), hidden(2, "com.example.chat", "Chat", 2000)))
        // The summary notification opens this screen; the password gate comes first.
        list = openPastGate<NotificationHideActivity>().findViewById(R.id.recycler_view)
    }

    /**
     * The id is also the PendingIntent request code and the title builds the action, for example
     * Chat gives com.example.OPEN_Chat, so the two PendingIntents stay distinct.
     */
    private fun hidden(id: Int, pkg: String, title: String, postTime: Long) = HiddenNotification(id, title, "text", null,
        PendingIntent.getActivity(app, id, Intent("com.example.OPEN_$title"), PendingIntent.FLAG_IMMUTABLE), pkg, postTime)

    /**
     * Reads every row's title in adapter order. It relies on every row being laid out, because
     * findViewHolderForAdapterPosition returns null for an unbound position and the !! would then
     * throw.
     */
    private fun titles() = (0 until list.adapter!!.itemCount).map {
        list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString()
    }

    @Test
    fun newestFirstAndATapOpensTheNotificationsOwnIntentAndRemovesIt() {
        // Chat was posted at 2000 and Mail at 1000, so newest first puts Chat at position 0.
        assertEquals(listOf("Chat", "Mail"), titles())

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(1000)
        assertEquals("com.example.OPEN_Chat", shadowOf(app).nextStartedActivity.action)
        assertEquals(listOf("Mail"), titles())
    }

    @Test
    fun swipeRemovesOne() {
        // Position 1 is the older Mail row, so the swipe should leave only Chat.
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        val y = row.top + row.height / 2f
        var time = SystemClock.uptimeMillis()
        // Both times come from one running counter that rises by one after each event, so the
        // events are 1 ms apart and in order.
        fun touch(action: Int, x: Float) = list.dispatchTouchEvent(MotionEvent.obtain(time, time++, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, row.width * 0.9f)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, row.width * (0.9f - it * 0.1f)) }
        touch(MotionEvent.ACTION_UP, -row.width * 0.2f)
        idle(1000)

        assertEquals(listOf("Chat"), titles())
        // The removal must reach the store, not just the adapter.
        assertEquals(listOf("Chat"), settings.appsLiveData.value!!.map { it.title })
    }

    @Test
    fun clearAllLeavesTheEmptyState() {
        list.rootView.findViewById<View>(R.id.btn_clean_all).performClick()
        idle(1000)

        assertEquals(0, list.adapter!!.itemCount)
        // With nothing left, the empty text shows and the clear-all button is hidden.
        assertEquals(View.VISIBLE, list.rootView.findViewById<View>(R.id.tv_empty).visibility)
        assertEquals(View.GONE, list.rootView.findViewById<View>(R.id.btn_clean_all).visibility)
    }
}
