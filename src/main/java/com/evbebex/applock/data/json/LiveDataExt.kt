package com.evbebex.applock.data.json

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

fun <X, Y> LiveData<X>.map(transform: (X) -> Y): LiveData<Y> =
    Transformations.map(this) { transform(it) }

@JvmName("mapOf")
fun <X, Y> map(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)

fun <X, Y> LiveData<X>.switchMap(transform: (X) -> LiveData<Y>): LiveData<Y> =
    Transformations.switchMap(this) { transform(it) }

@JvmName("switchMapOf")
fun <X, Y> switchMap(source: LiveData<X>, transform: (X) -> LiveData<Y>): LiveData<Y> =
    source.switchMap(transform)
