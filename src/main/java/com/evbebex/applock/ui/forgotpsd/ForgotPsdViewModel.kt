/*
 * Reads the stored security-question index and answer from AppLockSettings. checkAnswer trims both
 * sides and compares them ignoring case, so " Blue" matches "blue", and a null stored answer never
 * matches.
 */
package com.evbebex.applock.ui.forgotpsd

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.evbebex.applock.settings.AppLockSettings
import javax.inject.Inject

class ForgotPsdViewModel @Inject constructor(
    application: Application,
    val preferences: AppLockSettings
) : AndroidViewModel(application) {
    val questionIndex: Int get() = preferences.securityIndex

    fun checkAnswer(answer: String) =
        answer.trim().equals(preferences.securityAnswer?.trim(), true)
}
