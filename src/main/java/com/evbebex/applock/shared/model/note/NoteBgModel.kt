/*
 * Pairs a background id with its color int and preview drawable resource.
 */
package com.evbebex.applock.shared.model.note

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class NoteBgModel (
    val id:Int,
    @ColorInt
    val color:Int,
    @DrawableRes
    val preImageRes:Int
)
