package com.evbebex.applock.shared.model.theme

/**
 * Kept at runtime so the annotation is visible through reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ThemeIds {
    companion object {
        val firstId = 1
        val secondId = 2
        val thirdId = 3
    }
}
