/*
 * Backs a Float property with a single SharedPreferences key; a missing key reads as defaultValue,
 * and each assignment is saved in the background through apply.
 */
package com.evbebex.applock.prefs

import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FloatPrefDelegate(
    private val prefs: SharedPreferences,
    private val key: String,
    private val defaultValue: Float
) : ReadWriteProperty<Any, Float> {

    @WorkerThread
    override fun getValue(thisRef: Any, property: KProperty<*>): Float {
        return prefs.getFloat(key, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Float) {
        with(prefs.edit()) {
            putFloat(key, value)
            apply()
        }
    }
}
