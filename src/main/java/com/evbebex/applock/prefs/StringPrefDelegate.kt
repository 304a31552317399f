/*
 * Backs a nullable String property with one SharedPreferences key; a missing key yields
 * defaultValue, which may itself be null, and writing null through putString removes the key.
 */
package com.evbebex.applock.prefs

import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringPrefDelegate(
    private val prefs: SharedPreferences,
    private val key: String,
    private val defaultValue: String?
) : ReadWriteProperty<Any, String?> {

    @WorkerThread
    override fun getValue(thisRef: Any, property: KProperty<*>): String? {
        return prefs.getString(key, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        with(prefs.edit()) {
            putString(key, value)
            apply()
        }
    }
}
