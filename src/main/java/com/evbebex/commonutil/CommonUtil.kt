/*
 * Wraps one SharedPreferences file in typed getters and setters: every write opens an editor,
 * changes one key and commits it with apply(), and every read goes straight to the file with the
 * caller's default. The companion factories choose the file. With no name they use defaultName(),
 * which SPUtils.getInstance() also uses, so a value written through either helper reads back
 * through the other. Each factory call makes a new wrapper, but a wrapper holds nothing besides
 * its SharedPreferences, so two wrappers over the same name are interchangeable.
 */
package com.evbebex.commonutil

import android.content.Context
import android.content.SharedPreferences

/**
 * A key/value store over one SharedPreferences file. The unnamed factories ([get], [getInstance]
 * without a name) open the default file, the same one [SPUtils.getInstance] opens; a name opens
 * that file.
 */
class CommonUtil private constructor(private val sp: SharedPreferences) {

    fun getString(key: String, defValue: String? = null): String? = sp.getString(key, defValue)

    /**
     * Lets callers write store["key"] or store["key", "fallback"]; it is getString under another
     * name.
     */
    operator fun get(key: String, defValue: String? = null): String? = getString(key, defValue)

    fun putString(key: String, value: String?) {
        // apply() writes to disk in the background, but a read right after it on the same
        // SharedPreferences already returns the new value.
        sp.edit().putString(key, value).apply()
    }

    fun getStringSet(key: String, defValue: Set<String>? = null): MutableSet<String>? =
        sp.getStringSet(key, defValue)

    fun putStringSet(key: String, value: Set<String>?) {
        sp.edit().putStringSet(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = sp.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)

    fun getInt(key: String, defValue: Int): Int = sp.getInt(key, defValue)

    fun putInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun setInt(key: String, value: Int) = putInt(key, value)

    fun getLong(key: String, defValue: Long = 0L): Long = sp.getLong(key, defValue)

    fun putLong(key: String, value: Long) {
        sp.edit().putLong(key, value).apply()
    }

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    /** An app label cached under its package name. */
    fun getCachedLabel(packageName: String): String? = getString(packageName)

    /**
     * The package name itself is the key, so labels share the file's key space with every other
     * string stored in that file.
     */
    fun putCachedLabel(packageName: String, label: String) = putString(packageName, label)

    companion object {
        /** The file the unnamed factories of this class and of [SPUtils] share. */
        fun defaultName(): String = Utils.getApp().packageName + "_preferences"

        fun get(): CommonUtil = get(defaultName(), Context.MODE_PRIVATE)

        fun get(name: String, mode: Int): CommonUtil =
            CommonUtil(Utils.getApp().getSharedPreferences(name, mode))

        fun getInstance(name: String = defaultName()): CommonUtil = get(name, Context.MODE_PRIVATE)

        fun getPrefs(name: String): CommonUtil = getInstance(name)

        fun getCache(name: String): CommonUtil = getInstance(name)

        fun openStore(name: String): CommonUtil = getInstance(name)
    }
}
