/*
 * Stores intruder records as one JSON list in a dedicated preferences file and counts new
 * captures. The list is decoded once into memory. Each synchronized mutation changes that list,
 * posts it to the LiveData, re-serializes the whole list and, for removals, deletes the photo
 * files. newTakeCount is a plain preferences counter that addIntruder raises and resetNewTakeCount
 * zeroes.
 */
package com.evbebex.applock.config.defaults

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evbebex.applock.config.utils.FileHelper
import com.evbebex.applock.data.json.GsonHelper
import com.evbebex.applock.shared.model.intruder.Intruder
import com.evbebex.commonutil.SPUtils
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IntruderRepository @Inject constructor() {

    /**
     * Uses its own preferences file, separate from the default SPUtils instance.
     */
    private val prefs = SPUtils.getInstance(PREFS_NAME, Context.MODE_PRIVATE)
    private val intrudersLiveData = MutableLiveData<List<Intruder>>()

    /**
     * Null until getIntruders first runs; after that it is the single list that every method
     * mutates and posts.
     */
    private var intruders: MutableList<Intruder>? = null

    /**
     * Read straight from preferences on every access, with no caching.
     */
    val newTakeCount: Int
        get() = prefs.getInt(NEW_TAKE_NUM_KEY)

    /**
     * A missing or empty stored string gives an empty list; anything else is decoded as a Gson
     * array of Intruder.
     */
    private fun getIntruders(): MutableList<Intruder> {
        intruders?.let { return it }

        val list = prefs.getString(INTRUDER_LIST_KEY)
        intruders = if (list != null) {
            if (list.isEmpty()) {
                ArrayList()
            } else {
                GsonHelper.fromJsonList(list, Array<Intruder>::class.java)
            }
        } else {
            ArrayList()
        }
        return intruders!!
    }

    /**
     * Serializes the complete list on every change, not just the changed entry.
     */
    private fun saveIntruders() {
        val intruders = getIntruders()
        prefs.putString(INTRUDER_LIST_KEY, GsonHelper.toJson(intruders))
    }

    /**
     * The lock keeps add, post, save and count steps from interleaving with removals or clears.
     */
    fun addIntruder(intruder: Intruder) {
        synchronized(this) {
            getIntruders().add(intruder)
            intrudersLiveData.postValue(getIntruders())
            saveIntruders()
            incrementNewTakeCount()
        }
    }

    fun removeIntruder(intruder: Intruder) {
        synchronized(this) {
            // Posting, saving and file deletion happen only when a matching entry was actually
            // removed.
            if (getIntruders().remove(intruder)) {
                intrudersLiveData.postValue(getIntruders())
                saveIntruders()
                // Errors from deleting the photo are swallowed, so the saved list stays updated
                // even if the file cannot be removed.
                try {
                    val path = intruder.photoFilePath
                    if (path != null) {
                        FileHelper.delete(path)
                    }
                } catch (e: Exception) {
                } catch (e: OutOfMemoryError) {
                }
            }
        }
    }

    fun clearIntruders() {
        synchronized(this) {
            val intruders = getIntruders()
            // Files are deleted before the list is cleared, while their paths are still reachable.
            for (intruder in intruders) {
                try {
                    val path = intruder.photoFilePath
                    if (path != null) {
                        FileHelper.delete(path)
                    }
                } catch (e: Exception) {
                } catch (e: OutOfMemoryError) {
                }
            }
            getIntruders().clear()
            intrudersLiveData.postValue(getIntruders())
            saveIntruders()
        }
    }

    /**
     * The first call seeds the value synchronously with setValue, which LiveData allows only on
     * the main thread.
     */
    fun getIntrudersLiveData(): LiveData<List<Intruder>> {
        synchronized(this) {
            if (intrudersLiveData.value == null) {
                intrudersLiveData.value = getIntruders()
            }
        }
        return intrudersLiveData
    }

    fun incrementNewTakeCount() {
        // A read followed by a write, not atomic unless the caller holds the lock, as addIntruder
        // does.
        var num = prefs.getInt(NEW_TAKE_NUM_KEY) + 1
        prefs.putInt(NEW_TAKE_NUM_KEY, num)
    }

    /**
     * After a reset, the next addIntruder brings the counter to 1.
     */
    fun resetNewTakeCount() {
        prefs.putInt(NEW_TAKE_NUM_KEY, 0)
    }

    companion object {
        private const val PREFS_NAME = "INTRUDER_SP"
        private const val NEW_TAKE_NUM_KEY = "K_INTR_NEW_TAKE_NUM"
        private const val INTRUDER_LIST_KEY = "K_INTR_LIST"
    }
}
