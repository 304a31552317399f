/*
 * Exercises the intruder list screen: the grid's order and day headers, clear-all, the camera
 * switch and the attempt-count dialog. Each test starts from the UserSteps pattern user, seeds
 * photos where needed, opens the screen past the gate and then checks both the views and the
 * stored values in IntruderRepository and AppLockSettings. Permission results are delivered by
 * hand, since Robolectric records the request but does not answer it.
 */
package com.evbebex.applock.ui.intruder

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.evbebex.applock.config.defaults.IntruderRepository
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.model.intruder.Intruder
import com.evbebex.applock.ui.home.MainActivity
import com.evbebex.applock.ui.confirm
import com.evbebex.applock.ui.follow
import com.evbebex.applock.ui.idle
import com.evbebex.applock.ui.intruder.UserSteps.openPastGate
import com.evbebex.applock.ui.intruder.UserSteps.seedIntruder
import com.evbebex.applock.ui.tap
import com.evbebex.applock.ui.waitUntil
import com.privac.tools.applock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class IntruderScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    private val now = System.currentTimeMillis()

    @Before
    fun setUp() = UserSteps.setUpUser()

    @Test
    fun homeAlertTileOpensTheGridNewestFirstUnderDayHeaders() {
        // 48 hours back always falls on an earlier calendar day, so these photos get a header of
        // their own.
        val twoDaysAgo = now - 2 * 24 * 3600 * 1000L
        seedIntruder("com.example.a", twoDaysAgo)
        seedIntruder("com.example.b", now)
        // One second after twoDaysAgo, so c sorts before a within that day when listed newest
        // first.
        seedIntruder("com.example.c", twoDaysAgo + 1000)
        val home = openPastGate<MainActivity>()

        home.findViewById<View>(R.id.ly_alert).performClick()
        val screen = home.follow<IntruderMainActivity>()
        idle(1000)

        // Rows are flattened to strings: headers as their date text, photos as their package
        // names.
        val rows = (screen.findViewById<RecyclerView>(R.id.recycler_view).adapter as IntruderAdapter).items!!
            .map { if (it is DateHeader) it.date else (it as Intruder).packageName }
        // The expected headers are formatted with the same pattern and default locale, so the
        // comparison holds whatever that locale is.
        val day = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
        assertEquals(listOf(day.format(now), "com.example.b", day.format(twoDaysAgo), "com.example.c", "com.example.a"), rows)
    }

    @Test
    fun clearAllAsksFirstThenLeavesTheEmptyState() {
        val photos = listOf(seedIntruder("com.example.a", now - 1000), seedIntruder("com.example.b", now))
        val screen = openPastGate<IntruderMainActivity>()

        // The FAB asks before clearing; confirm() accepts, and the grid empties asynchronously,
        // hence the wait.
        screen.findViewById<View>(R.id.btn_fab).performClick()
        idle(1000)
        confirm()
        val grid = screen.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { grid.adapter!!.itemCount == 0 }

        assertTrue(IntruderRepository().getIntrudersLiveData().value!!.isEmpty())
        // Clearing deletes every photo file as well as the records, and swaps the grid for the
        // empty view.
        photos.forEach { assertFalse(File(it.photoFilePath!!).exists()) }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ly_empty).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.recycler_view).visibility)

        // Nothing left: the button only says so.
        screen.findViewById<View>(R.id.btn_fab).tap()
        assertEquals(screen.getString(R.string.no_intruder_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun switchAsksForTheCameraAndTurnsOnOnceGranted() {
        val screen = openPastGate<IntruderMainActivity>()
        val switch = screen.findViewById<SwitchCompat>(R.id.switch_compate)

        // Turning the switch on first requests CAMERA alone; the switch stays off while the
        // request is pending.
        screen.findViewById<View>(R.id.ly_switch).performClick()
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        assertFalse(switch.isChecked)

        // The grant is recorded on the application and the result is passed in with the request
        // code the screen used.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle(1000)
        assertTrue(switch.isChecked)
        assertTrue(AppLockSettings.FACTORY.get(app).isIntruderAlertOn)

        // Turning it off needs no permission and writes the setting at once.
        screen.findViewById<View>(R.id.ly_switch).tap()
        assertFalse(switch.isChecked)
        assertFalse(AppLockSettings.FACTORY.get(app).isIntruderAlertOn)
    }

    @Test
    fun refusedCameraLeavesTheSwitchOffAndPointsToTheAppSettings() {
        val screen = openPastGate<IntruderMainActivity>()

        screen.findViewById<View>(R.id.ly_switch).performClick()
        val request = shadowOf(screen).lastRequestedPermission
        // A denial leaves the switch off and shows a snackbar whose action opens the app's details
        // settings.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle(1000)

        assertFalse(screen.findViewById<SwitchCompat>(R.id.switch_compate).isChecked)
        assertEquals(screen.getString(R.string.intruder_permission_tips),
            screen.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        screen.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        // The settings intent is recorded on the application's shadow, not the activity's.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun countDialogOffersOneTwoThreeOrFiveAndStoresTheChoice() {
        // A stored count of 2 must show as checked at position 1, since the choices are 1, 2, 3
        // and 5.
        AppLockSettings.FACTORY.get(app).setCodeEntry(2)
        val screen = openPastGate<IntruderMainActivity>()

        screen.findViewById<View>(R.id.btn_setting).performClick()
        idle(1000)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        assertEquals(listOf("1 time", "2 times", "3 times", "5 times"),
            (0 until list.count).map { list.adapter.getItem(it).toString() })
        assertEquals(1, list.checkedItemPosition)

        // Position 3 is 5 times; the stored value is the count itself, not the index, and picking
        // it closes the dialog.
        list.performItemClick(null, 3, 3)
        idle(1000)
        assertEquals(5, AppLockSettings.FACTORY.get(app).getCodeEntry())
        assertFalse(dialog.isShowing)
    }
}
