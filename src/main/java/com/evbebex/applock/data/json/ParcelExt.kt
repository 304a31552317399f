package com.evbebex.applock.data.json

import android.os.Parcel

// Booleans in a Parcel as an int, 1 for true; where Parcel has its own member, that one is used.
fun Parcel.readBoolean(): Boolean = readInt() != 0

fun Parcel.writeBoolean(value: Boolean) = writeInt(if (value) 1 else 0)
