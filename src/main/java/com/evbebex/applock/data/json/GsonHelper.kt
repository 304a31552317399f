package com.evbebex.applock.data.json

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * JSON through one shared Gson. Absent or malformed JSON reads as null, or as an empty list.
 */
object GsonHelper {
    private val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> fromJson(json: String?, cls: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, cls)
        } catch (e: JsonParseException) {
            null
        }
    }

    fun <T> fromJsonList(json: String?, cls: Class<Array<T>>): MutableList<T> =
        fromJson(json, cls)?.toMutableList() ?: mutableListOf()
}
