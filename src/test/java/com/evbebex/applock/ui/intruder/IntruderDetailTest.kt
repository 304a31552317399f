/*
 * Covers the intruder photo detail screen. Photos are seeded as files plus repository records
 * through UserSteps, screens are opened past the pattern gate, and the first test checks that each
 * delete in the pager removes both the record and its file until the screen closes. The second
 * test checks that the home screen's new-photo dialog opens the detail screen with the photo's
 * model and then goes away. setUp gives every test the same pattern user.
 */
package com.evbebex.applock.ui.intruder

import android.Manifest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.evbebex.applock.config.defaults.IntruderRepository
import com.evbebex.applock.shared.model.intruder.Intruder
import com.evbebex.applock.ui.confirm
import com.evbebex.applock.ui.follow
import com.evbebex.applock.ui.home.MainActivity
import com.evbebex.applock.ui.idle
import com.evbebex.applock.ui.intruder.UserSteps.openPastGate
import com.evbebex.applock.ui.intruder.UserSteps.seedIntruder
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IntruderDetailTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One timestamp per test, so seeded dates are placed relative to the same moment.
     */
    private val now = System.currentTimeMillis()

    @Before
    fun setUp() = UserSteps.setUpUser()

    /**
     * A delete is the clean button followed by confirm() on the question; the long idles cover the
     * dialog's appearance and the deletion's asynchronous work.
     */
    private fun confirmDelete(detail: IntrDetailActivity) {
        detail.findViewById<View>(R.id.img_clean).performClick()
        idle(1000)
        confirm()
        idle(1000)
    }

    @Test
    fun gridPhotoOpensThePagerWhereDeleteRemovesRecordAndPhotoUntilNoneIsLeft() {
        val older = seedIntruder("com.example.a", now - 60_000)
        val newer = seedIntruder("com.example.b", now)
        val screen = openPastGate<IntruderMainActivity>()

        // Rows: the day header, the newer photo, the older one.
        screen.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val detail = screen.follow<IntrDetailActivity>()
        idle(1000)
        val pager = detail.findViewById<ViewPager>(R.id.viewpager)
        // The pager opens at the tapped photo, index 1 being the older one.
        assertEquals(1, pager.currentItem)

        confirmDelete(detail)
        // Only the deleted record and its photo go; the newer file stays on disk and the pager
        // drops to one page.
        assertEquals(listOf(newer), IntruderRepository().getIntrudersLiveData().value)
        assertFalse(File(older.photoFilePath!!).exists())
        assertTrue(File(newer.photoFilePath!!).exists())
        assertEquals(1, pager.adapter!!.count)

        // Deleting the last photo also closes the screen.
        confirmDelete(detail)
        assertFalse(File(newer.photoFilePath!!).exists())
        assertTrue(detail.isFinishing)
    }

    @Test
    fun homeShowsANewPhotoOnceAndItsCheckButtonOpensTheDetail() {
        // Usage access granted, so the home screen's first startup dialog is the new photo.
        shadowOf(app).grantPermissions(Manifest.permission.PACKAGE_USAGE_STATS)
        val intruder = seedIntruder("com.example.a", now)
        val home = openPastGate<MainActivity>()

        val dialog = home.supportFragmentManager.fragments.filterIsInstance<IntruderPhotoDialog>().single()
        // Showing the dialog resets the new-photo count to zero, which keeps it from showing
        // again.
        assertEquals(0, IntruderRepository().newTakeCount)
        dialog.requireView().findViewById<View>(R.id.btn_check).performClick()
        idle(1000)

        // The check button starts the detail screen with the intruder under K_MODEL and dismisses
        // the dialog.
        val next = shadowOf(home).nextStartedActivity
        assertEquals(IntrDetailActivity::class.java.name, next.component!!.className)
        assertEquals(intruder, next.getParcelableExtra<Intruder>("K_MODEL"))
        assertTrue(home.supportFragmentManager.fragments.none { it is IntruderPhotoDialog })
    }
}
