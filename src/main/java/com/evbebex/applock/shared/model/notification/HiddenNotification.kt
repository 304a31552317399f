/*
 * Models a notification kept out of view, with its text, launch intent, icon and post time.
 * Identity is notification id plus package, ordering is by post time, and isSameContent separately
 * checks whether the visible text matches.
 */
package com.evbebex.applock.shared.model.notification

import android.app.PendingIntent
import android.graphics.drawable.Icon
import androidx.annotation.NonNull
import androidx.core.util.ObjectsCompat

data class HiddenNotification(
        val notificationId: Int,
        val title: String? = null,
        val desc: String? = null,
        val subText: String? = null,
        val pendingIntent: PendingIntent? = null,
        val packageName: String? = null,
        val postTime: Long = 0,
        val smallIcon: Icon? = null
) : Comparable<HiddenNotification> {

    // Newer notifications sort first.
    override fun compareTo(@NonNull other: HiddenNotification): Int {
        // For example, postTime 200 against 100 gives diff 100 and returns -1, so the later one
        // sorts ahead. Equal times give 0 even when the ids differ.
        val diff = postTime - other.postTime
        return if (diff > 0) -1 else if (diff == 0L) 0 else 1
    }

    /**
     * Compares only title, desc and subText, and null matches null. Id, package, time, intent and
     * icon are ignored.
     */
    fun isSameContent(other: HiddenNotification): Boolean {
        if (this === other) {
            return true
        }
        if (!ObjectsCompat.equals(title, other.title)) {
            return false
        }
        if (!ObjectsCompat.equals(desc, other.desc)) {
            return false
        }
        return ObjectsCompat.equals(subText, other.subText)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HiddenNotification) {
            return false
        }
        // Content is ignored here, so an updated notification with the same id and package equals
        // the old one.
        return notificationId == other.notificationId && ObjectsCompat.equals(packageName, other.packageName)
    }

    override fun hashCode(): Int {
        return ObjectsCompat.hash(notificationId, packageName)
    }

    override fun toString(): String {
        return ("NotificationModel(notificationId=" + notificationId + ", title=" + title + ", desc=" + desc
                + ", subText=" + subText + ", pendingIntent=" + pendingIntent + ", packageName=" + packageName
                + ", postTime=" + postTime + ", smallIcon=" + smallIcon + ")")
    }
}
