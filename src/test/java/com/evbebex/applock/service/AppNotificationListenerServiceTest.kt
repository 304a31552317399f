/*
 * Robolectric tests for the notification listener service, run with the notification lock on and
 * with mail and chat locked while news is not. Setup order matters: the user, the reset static
 * list, the installs and the locks all exist before the service is built and bound. post() stands
 * in for the system by adding a notification to the shadow's active list and handing it to
 * onNotificationPosted. The tests then check which notifications stay active, what
 * settings.appsLiveData lists, and the summary notification posted under id 33.
 */
package com.evbebex.applock.service

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.app.NotificationCompat
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.idle
import com.evbebex.applock.ui.installApp
import com.evbebex.applock.ui.intruder.UserSteps
import com.evbebex.applock.ui.notification.NotificationHideActivity
import com.evbebex.applock.ui.waitUntil
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNotificationListenerService

@RunWith(RobolectricTestRunner::class)
class AppNotificationListenerServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val settings get() = AppLockSettings.FACTORY.get(app)
    private val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private lateinit var service: AppNotificationListenerService

    @Before
    fun setUp() {
        UserSteps.setUpUser()
        // notificationList lives on the service class rather than on an instance, so it is
        // replaced before each test; otherwise entries from an earlier test could stay in the
        // listing.
        AppNotificationListenerService.notificationList = ArrayList()
        listOf("com.example.mail", "com.example.chat", "com.example.news").forEach { installApp(it) }
        // Only mail and chat are locked; news stays unlocked as the control whose notifications
        // must be left alone.
        AppLockManager.getInstance(app).lockPackage("com.example.mail")
        AppLockManager.getInstance(app).lockPackage("com.example.chat")
        settings.setNotificationLock(true)
        // The system binds the listener once access is granted.
        service = Robolectric.buildService(AppNotificationListenerService::class.java).create().bind().get()
        idle(1000)
    }

    /**
     * Returns the notification key so a test can check afterwards whether that notification is
     * still active.
     */
    private fun post(pkg: String, id: Int, text: CharSequence): String {
        val notification = NotificationCompat.Builder(app, "any").setSmallIcon(R.drawable.ic_quiet_notification_statusbar)
            .setContentTitle(pkg).setContentText(text).build()
        val shadow = Shadow.extract<ShadowNotificationListenerService>(service)
        val key = shadow.addActiveNotification(pkg, id, notification)
        // The delivered StatusBarNotification is the one found by key in activeNotifications, so
        // when the service cancels it, the cancel shows up in the shadow's list; single() fails
        // the test unless exactly one matches.
        service.onNotificationPosted(service.activeNotifications.single { it.key == key })
        // Lets the service's queued work settle before the caller asserts.
        idle(1000)
        return key
    }

    /**
     * Renders each hidden entry as "package: desc"; if the LiveData has no value yet, the result
     * is an empty list.
     */
    private fun listed() = settings.appsLiveData.value.orEmpty().map { "${it.packageName}: ${it.desc}" }

    /**
     * Id 33 is where the summary is expected; this returns null when no such notification is
     * showing.
     */
    private fun summary() = shadowOf(manager).getNotification(33)

    private fun summaryIcons(): Int {
        // Inflates the summary's RemoteViews into a throwaway parent so the icon row can be
        // counted.
        val view = summary().contentView.apply(app, FrameLayout(app))
        return view.findViewById<LinearLayout>(R.id.ly_icon_container).childCount
    }

    @Test
    fun lockedAppsNotificationIsCancelledAndListedOthersAreLeftAlone() {
        val other = post("com.example.news", 1, "headline")
        val mail = post("com.example.mail", 7, "new mail")

        // Only the news key remains, so mail's notification was cancelled and news's was not.
        assertEquals(listOf(other), service.activeNotifications.map { it.key })
        assertEquals(listOf("com.example.mail: new mail"), listed())
        assertEquals(null, service.activeNotifications.firstOrNull { it.key == mail })
    }

    @Test
    fun aStyledMessageIsListedWithItsText() {
        // Bold covers "new" (chars 0 to 3); the expected entry is plain "new mail", so the listing
        // keeps the text and drops the styling.
        val text = SpannableString("new mail").apply { setSpan(StyleSpan(Typeface.BOLD), 0, 3, 0) }
        post("com.example.mail", 7, text)

        assertEquals(listOf("com.example.mail: new mail"), listed())
    }

    @Test
    fun summaryShowsOneIconPerHiddenAppOpensTheListAndGoesWhenTheLockIsOff() {
        post("com.example.mail", 7, "new mail")
        post("com.example.chat", 3, "hello")
        // Waits until the summary shows two icons, one for mail and one for chat, since it may be
        // rebuilt after the posts return.
        waitUntil { summary() != null && summaryIcons() == 2 }

        assertEquals("NOTIFICATION_PRIVATE", summary().channelId)
        assertEquals(NotificationHideActivity::class.java.name,
            shadowOf(summary().contentIntent).savedIntent.component!!.className)

        // Switching the lock off must also remove the summary.
        settings.setNotificationLock(false)
        idle(1000)
        assertNull(summary())
    }

    @Test
    fun anUpdatedNotificationIsPublishedAgainWithItsNewText() {
        // What the hidden list screen is shown, emission by emission.
        val shown = ArrayList<List<String>>()
        settings.appsLiveData.observeForever { apps -> shown.add(apps.map { "${it.packageName}: ${it.desc}" }) }
        post("com.example.mail", 7, "new mail")
        // Same package and id gives the same key, so the last emission must hold a single updated
        // entry, not both texts.
        post("com.example.mail", 7, "2 new mails")

        assertEquals(listOf("com.example.mail: 2 new mails"), shown.last())
    }

    @Test
    fun aRestartWithNoIntentIsTakenAsAPlainStart() {
        // The system restarts a sticky service that it killed with no intent.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 2))
    }
}
