/*
 * Wraps AppLockSettings for the security question screen, reading and writing the stored question
 * index and answer.
 */
package com.evbebex.applock.ui.security

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.evbebex.applock.settings.AppLockSettings
import javax.inject.Inject

class SecurityQuestionViewModel @Inject constructor(
    application: Application,
    val repository: AppLockSettings
) :
    AndroidViewModel(application) {

    fun hasSavedAnswer(): Boolean {
        // A negative index, or a null or empty answer, counts as no saved answer. So a stored
        // index without an answer leaves the form editable.
        return repository.securityIndex >= 0 && !repository.securityAnswer.isNullOrEmpty()
    }

    fun getAnswer(): String? {
        return repository.securityAnswer
    }

    fun getQuestionIndex(): Int {
        return repository.securityIndex
    }

    fun saveAnswer(selection: Int, answer: String) {
        // The index is written before the answer, and both are passed on from the fragment without
        // checks.
        repository.setSecurityIndex(selection)
        repository.setSecurityAnswer(answer)
    }

}
