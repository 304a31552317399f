/*
 * Checks that one setPassword call through AppLockManager turns both AppLockManager.isPasswordSet
 * and AppLockSettings.isPasswordSet true.
 */
package com.evbebex.applock.config.application

import com.evbebex.applock.settings.AppLockSettings
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PasswordStoreTest {

    @Test
    fun passwordWrittenByTheManagerIsSeenByEveryReader() {
        val app = RuntimeEnvironment.getApplication()
        val settings = AppLockSettings.FACTORY.get(app)
        settings.markInitComplete()
        // Both checks are false before the write, so the later true can only come from setPassword
        // and not from a store left over from another test.
        assertFalse(AppLockManager.isPasswordSet(app))
        assertFalse(settings.isPasswordSet)

        // Written through SPUtils.getInstance(); the launcher reads it through CommonUtil.get(),
        // the password gate through SPUtils.getInstance(MODE_PRIVATE).
        AppLockManager.getInstance(app).setPassword("2580")

        assertTrue(AppLockManager.isPasswordSet(app))
        assertTrue(settings.isPasswordSet)
    }
}
