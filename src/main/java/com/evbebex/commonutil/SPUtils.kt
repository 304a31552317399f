/*
 * Wraps a SharedPreferences file the way CommonUtil does, applying each write through its own
 * editor. getInstance with only a mode, or with no arguments, opens CommonUtil.defaultName(), so
 * both helpers reach the same values.
 */
package com.evbebex.commonutil

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences helper. [getInstance] without a name opens the default file, the same one
 * the unnamed [CommonUtil] factories open.
 */
class SPUtils private constructor(private val sp: SharedPreferences) {

    /** The stored string, or "" when the key is absent. */
    fun getString(key: String): String = sp.getString(key, "")!!

    fun putString(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    fun getStringSet(key: String, defValue: Set<String>?): MutableSet<String>? =
        sp.getStringSet(key, defValue)

    fun putStringSet(key: String, value: Set<String>?) {
        sp.edit().putStringSet(key, value).apply()
    }

    fun getInt(key: String, defValue: Int = 0): Int = sp.getInt(key, defValue)

    fun putInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun put(key: String, value: Int) = putInt(key, value)

    companion object {
        // A call with no arguments resolves to this overload, because the two-argument one has no
        // defaults.
        fun getInstance(mode: Int = Context.MODE_PRIVATE): SPUtils =
            getInstance(CommonUtil.defaultName(), mode)

        // Makes a new wrapper on each call and passes the mode to getSharedPreferences unchanged.
        fun getInstance(name: String, mode: Int): SPUtils =
            SPUtils(Utils.getApp().getSharedPreferences(name, mode))
    }
}
