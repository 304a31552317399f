package com.evbebex.applock.ui.home

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * A translucent hint shown over the usage-access settings screen, telling the user which switch to
 * turn on.
 */
class PermissionsOpenTipActivity : AppCompatActivity() {

    companion object starter {
        fun start(context: Context) {
            context.startActivity(Intent(context, PermissionsOpenTipActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
