/*
 * Runtime-retained annotation whose companion gives theme-type ids: pattern, primary and
 * patternType return 1, while pin, secondary, pinType and numberType return 2.
 */
package com.evbebex.applock.shared.model.theme

@Retention(AnnotationRetention.RUNTIME)
annotation class ThemeIds {
    companion object {
        val firstId = 1
        val secondId = 2
        val thirdId = 3

        val HOLDER get() = this
        val holder get() = this

        fun pattern() = firstId
        fun pin() = secondId
        fun primary() = pattern()
        fun secondary() = pin()
        fun patternType() = pattern()
        fun pinType() = pin()
        fun numberType() = pin()
    }
}
