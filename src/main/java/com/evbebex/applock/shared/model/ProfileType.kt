/*
 * Lists the int values a profile type may take; through IntDef, lint flags any other int where
 * this annotation marks a parameter or field.
 */
package com.evbebex.applock.shared.model

import androidx.annotation.IntDef

@IntDef(ProfileType.LOCK_ALL, ProfileType.UNLOCK_ALL, ProfileType.CUSTOM)
@Retention(AnnotationRetention.RUNTIME)
annotation class ProfileType {

    companion object {
        const val LOCK_ALL = 0
        const val UNLOCK_ALL = 1
        const val CUSTOM = 2
    }
}
