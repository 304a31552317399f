/*
 * Shorthands for use cases that take no input: both pass Unit, one returning a new LiveData, the
 * other filling a given one.
 */
package com.evbebex.applock.shared.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evbebex.applock.event.Resource

fun <T> UseCase<in Unit, T>.observeResult(): LiveData<Resource<T>> =
    this.executeLive(Unit)

fun <T> UseCase<in Unit, T>.executeInto(data: MutableLiveData<Resource<T>>) =
    this.executeAsync(Unit, data)
