package com.evbebex.applock

/**
 * One process-wide lock state, shared by the lock screen, the in-app password gate and the
 * accessibility service. Callers read and assign the fields directly and also use the methods;
 * both reach the same fields. Also known as LockStateHolder and AppState.LockStateHolder.
 */
object AppState {

    /** Set before the user leaves for the accessibility settings; the service clears it. */
    @JvmField
    var isLocked = false

    /** True while a screen of this app has passed the password. */
    @JvmField
    var isForeground = false

    /** True while the lock screen is shown (set before it starts). */
    @JvmField
    var isVisible = false

    /** Package of the last unlock. */
    @JvmField
    var message: String? = null

    /** Time of the last unlock. */
    @JvmField
    var timestamp = 0L

    /** Ready means the lock screen is up: it reads the visible flag. */
    @get:JvmName("ready")
    val isReady: Boolean
        get() = isVisible

    /** The same holder under the name the lock screen uses. */
    val LockStateHolder: AppState
        get() = this

    fun setLocked(locked: Boolean) {
        isLocked = locked
    }

    fun isForeground() = isForeground

    fun setForeground(foreground: Boolean) {
        isForeground = foreground
    }

    fun setVisible(visible: Boolean) {
        isVisible = visible
    }

    fun isReady() = isVisible

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }
}

/** The lock screen's name for [AppState]. */
typealias LockStateHolder = AppState
