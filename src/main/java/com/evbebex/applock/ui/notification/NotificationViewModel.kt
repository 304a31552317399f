/*
 * View model that exposes the repository's hidden notifications as a sorted list and turns user
 * actions into repository removals.
 */
package com.evbebex.applock.ui.notification

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.evbebex.applock.data.json.map
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.model.notification.HiddenNotification
import javax.inject.Inject

class NotificationViewModel @Inject constructor(
    application: Application,
    private val repository: AppLockSettings
): AndroidViewModel(application) {

    fun openNotification(notification: HiddenNotification) {
        // Failures from sending the intent, such as a cancelled PendingIntent, are swallowed. The
        // entry is therefore removed even when it cannot be opened.
        try {
            notification.pendingIntent?.send()
        } catch (e: Exception) {
        } catch (e: OutOfMemoryError) {
        }
        repository.removeApp(notification)
    }

    /**
     * Each read calls map again, so callers should read this once. sort() reorders the emitted
     * list itself, which needs a mutable list of comparable items.
     */
    val notifications
        get() = repository.appsLiveData.map {
            it.apply {
                sort()
            }
        }

    fun deleteNotification(notification: HiddenNotification) {
        repository.removeApp(notification)
    }

    fun clearAll() {
        repository.clearApps()
    }
}
