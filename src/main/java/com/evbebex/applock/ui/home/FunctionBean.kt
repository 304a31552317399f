package com.evbebex.applock.ui.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class FunctionBean(val id: Int, @DrawableRes val iconRes: Int, @StringRes val title: Int) {

    // Two beans are equal when their ids match
    override fun equals(other: Any?): Boolean {
        val item = other as? FunctionBean
        return item != null && id == item.id
    }

    override fun hashCode(): Int = id
}
