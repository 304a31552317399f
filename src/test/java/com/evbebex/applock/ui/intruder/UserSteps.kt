/*
 * Holds the steps the intruder and notification tests share: a user with a stored pattern, photos
 * seeded in the files and repository as the lock screen stores them, and screens opened by drawing
 * that same pattern on the gate.
 */
package com.evbebex.applock.ui.intruder

import android.app.Activity
import com.evbebex.applock.config.defaults.IntruderRepository
import com.evbebex.applock.shared.model.intruder.Intruder
import com.evbebex.applock.ui.drawPattern
import com.evbebex.applock.ui.idle
import com.evbebex.applock.ui.pauseFrames
import com.evbebex.applock.ui.setUpPassword
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File

/** What the intruder and notification tests share: a set-up user, the screens past the gate. */
object UserSteps {

    /**
     * Passed both to setUpPassword and drawPattern, so the gate opens only while the two agree.
     */
    const val PATTERN = "0125"

    /** A user the guide has finished with (pattern 0-1-2-5), on a lock screen whose tip animates endlessly. */
    fun setUpUser() {
        pauseFrames()
        setUpPassword(PATTERN)
    }

    /** A photo the lock screen took of an intruder into [pkg] at [date], as LockOverlay stores it. */
    fun seedIntruder(pkg: String, date: Long): Intruder {
        // Photos go under filesDir/intruder named after their date; one byte is enough for the
        // existence checks the tests make.
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "intruder").apply { mkdirs() }
        val photo = File(dir, "IMG_$date.jpg").apply { writeBytes(ByteArray(1)) }
        // The returned Intruder carries the absolute path, which tests use to check that deletion
        // removed the file.
        return Intruder(pkg, date, photo.absolutePath).also { IntruderRepository().addIntruder(it) }
    }

    /** A [T] as the app starts it on its own, past the password gate. */
    inline fun <reified T : Activity> openPastGate(): T =
        Robolectric.buildActivity(T::class.java).setup().get().also {
            // Idles before drawing so the gate is laid out, and after so the unlock and its
            // follow-up work take effect.
            idle(1000)
            drawPattern(it.window.decorView, PATTERN)
            idle(1000)
        }
}
