/*
 * Backs an Int property with one SharedPreferences key; reading an absent key gives defaultValue,
 * and each write is queued to disk with apply.
 */
package com.evbebex.applock.prefs

import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntPrefDelegate(
    private val prefs: SharedPreferences,
    private val key: String,
    private val defaultValue: Int
) : ReadWriteProperty<Any, Int> {

    @WorkerThread
    override fun getValue(thisRef: Any, property: KProperty<*>): Int {
        return prefs.getInt(key, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        with(prefs.edit()) {
            putInt(key, value)
            apply()
        }
    }
}
