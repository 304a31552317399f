/*
 * Backs a Set<String> property with one SharedPreferences key. Reads return the stored set or the
 * non-null defaultValue, which is why the !! holds; writes store the set with putStringSet and
 * save asynchronously through apply.
 */
package com.evbebex.applock.prefs

import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringSetPrefDelegate(
    private val prefs: SharedPreferences,
    private val key: String,
    private val defaultValue: Set<String>
) : ReadWriteProperty<Any, Set<String>> {

    @WorkerThread
    override fun getValue(thisRef: Any, property: KProperty<*>): Set<String> {
        return prefs.getStringSet(key, defaultValue)!!
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Set<String>) {
        with(prefs.edit()) {
            putStringSet(key, value)
            apply()
        }
    }
}
