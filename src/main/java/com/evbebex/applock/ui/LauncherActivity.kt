/*
 * Routes the launcher entry: with no password set the user goes to GuideActivity, otherwise to
 * MainActivity.
 */
package com.evbebex.applock.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.ui.guide.GuideActivity
import com.evbebex.applock.ui.home.MainActivity

class LauncherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View(this)
        setContentView(view)
        val settings = AppLockSettings.FACTORY.create(this)
        val isNewInstall = !settings.isPasswordSet

        // Both branches finish this activity and suppress the transition animation, so the blank
        // placeholder view is never seen and is not left on the back stack.
        if (!isNewInstall) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
            overridePendingTransition(0, 0)
        } else {
            val intent = Intent(this, GuideActivity::class.java)
            startActivity(intent)
            finish()
            overridePendingTransition(0, 0)
        }
    }
}
