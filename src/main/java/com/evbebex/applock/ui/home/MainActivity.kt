package com.evbebex.applock.ui.home

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.evbebex.applock.ui.password.NeedPswActivity
import javax.inject.Inject

/**
 * The home screen: hosts MainFragment behind the password gate.
 */
class MainActivity : NeedPswActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
