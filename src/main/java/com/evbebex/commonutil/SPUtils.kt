package com.evbebex.commonutil

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences helper. [getInstance] without a name opens the default file, the same one
 * the unnamed [CommonUtil] factories open.
 */
class SPUtils private constructor(private val sp: SharedPreferences) {

    /** The stored string, or "" when the key is absent. */
    fun getString(key: String): String = getString(key, "")!!

    fun getString(key: String, defValue: String?): String? = sp.getString(key, defValue)

    fun putString(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    fun getStringSet(key: String, defValue: Set<String>?): MutableSet<String>? =
        sp.getStringSet(key, defValue)

    fun putStringSet(key: String, value: Set<String>?) {
        sp.edit().putStringSet(key, value).apply()
    }

    fun getInt(key: String): Int = getInt(key, 0)

    fun getInt(key: String, defValue: Int): Int = sp.getInt(key, defValue)

    fun putInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun put(key: String, value: Int) = putInt(key, value)

    companion object {
        @JvmStatic
        fun getInstance(): SPUtils = getInstance(CommonUtil.defaultName(), Context.MODE_PRIVATE)

        @JvmStatic
        fun getInstance(mode: Int): SPUtils = getInstance(CommonUtil.defaultName(), mode)

        @JvmStatic
        fun getInstance(name: String, mode: Int): SPUtils =
            SPUtils(Utils.getApp().getSharedPreferences(name, mode))
    }
}
