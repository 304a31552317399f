/*
 * Versioned lists of theme entries as strings, read from the number_themes and pattern_themes JSON
 * keys.
 */
package com.evbebex.applock.shared.model.theme

import com.google.gson.annotations.SerializedName

data class ThemeGroupConfig(
    val version: Int,
    @SerializedName("number_themes")
    val pinGroupThemes: List<String>,
    @SerializedName("pattern_themes")
    val patternGroupThemes: List<String>
)
