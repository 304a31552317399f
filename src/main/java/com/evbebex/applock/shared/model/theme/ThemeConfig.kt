/*
 * Versioned holder of the PIN theme list and the pattern theme list.
 */
package com.evbebex.applock.shared.model.theme

data class ThemeConfig(
    val version:Int,
    val pinThemes:List<PinTheme>,
    val patternThemes:List<PatternTheme>
)
