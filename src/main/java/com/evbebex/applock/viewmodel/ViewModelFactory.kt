/*
 * Builds ViewModels from a Dagger-injected map of classes to Providers. An exception from a
 * provider is rethrown wrapped in RuntimeException, and an unmatched class raises
 * IllegalArgumentException.
 */
package com.evbebex.applock.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(private val creators: MutableMap<Class<out ViewModel?>, Provider<ViewModel?>>) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The first entry whose key is the requested class, or a subclass of it, wins, so the
        // map's iteration order decides between several matches.
        creators.entries.firstOrNull {
            modelClass.isAssignableFrom(it.key)
        }?.value?.let { creator ->
            try {
                return creator.get() as T
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
        throw IllegalArgumentException("unknown model class $modelClass")
    }
}
