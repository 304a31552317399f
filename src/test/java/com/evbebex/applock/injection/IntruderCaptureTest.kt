/*
 * Draws a wrong pattern on the lock screen or on the app's own password gate, then counts the
 * intruder records that IntruderRepository holds. setUp turns the intruder alert on with a count
 * of two and gives Robolectric a front camera. Each test then changes only what it checks, and
 * idles after every step so posted work finishes before the count is read.
 */
package com.evbebex.applock.injection

import android.hardware.Camera
import com.evbebex.applock.config.defaults.IntruderRepository
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.drawPattern
import com.evbebex.applock.ui.home.MainActivity
import com.evbebex.applock.ui.idle
import com.evbebex.applock.ui.intruder.UserSteps
import com.evbebex.applock.ui.openLockScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowCamera
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IntruderCaptureTest {

    private val app = RuntimeEnvironment.getApplication()
    private val wrongPattern = "6785"

    @Before
    fun setUp() {
        // The intruder switch on with a count of 2; the device has a front camera.
        UserSteps.setUpUser()
        AppLockSettings.FACTORY.get(app).setIntruderAlert(true)
        AppLockSettings.FACTORY.get(app).setCodeEntry(2)
        // Robolectric reports no cameras until one is added; camera id 0 is registered here as
        // facing front.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
    }

    /**
     * Reads the LiveData's current value directly; the !! fails the test if the repository holds
     * no value.
     */
    private fun storedIntruders() = IntruderRepository().getIntrudersLiveData().value!!

    @Test
    fun lockScreenTakesOnePhotoAtTheChosenWrongAttempt() {
        val lock = openLockScreen("com.example.mail").window.decorView
        idle(1000)

        drawPattern(lock, wrongPattern)
        idle(1000)
        // One wrong attempt out of the two: no photo yet.
        assertEquals(0, storedIntruders().size)

        drawPattern(lock, wrongPattern)
        idle(1000)
        val intruders = storedIntruders()
        assertEquals(1, intruders.size)
        assertEquals("com.example.mail", intruders[0].packageName)
        // The record points at a photo file that exists on disk.
        assertTrue(File(intruders[0].photoFilePath!!).exists())

        drawPattern(lock, wrongPattern)
        idle(1000)
        // A third wrong attempt leaves the count at one.
        assertEquals(1, storedIntruders().size)
    }

    @Test
    fun passwordGateTakesThePhotoOfTheAppItself() {
        AppLockSettings.FACTORY.get(app).setCodeEntry(1)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1000)

        drawPattern(home.window.decorView, wrongPattern)
        idle(1000)
        // With a count of one, the first wrong attempt records under this app's own package name.
        // single() also fails the test if more than one record exists.
        assertEquals(app.packageName, storedIntruders().single().packageName)
    }

    @Test
    fun noPhotoWhileTheSwitchIsOff() {
        AppLockSettings.FACTORY.get(app).setIntruderAlert(false)
        val lock = openLockScreen("com.example.mail").window.decorView
        idle(1000)

        repeat(3) { drawPattern(lock, wrongPattern); idle(1000) }
        assertEquals(0, storedIntruders().size)
    }
}
