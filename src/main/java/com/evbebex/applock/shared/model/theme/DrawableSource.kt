/*
 * Holds a pair of image paths for one control, one for its normal state and one for its selected
 * state, and passes them through a Parcel as two strings.
 */
package com.evbebex.applock.shared.model.theme

import android.os.Parcel
import android.os.Parcelable

data class DrawableSource(val normal:String,val selected:String)
: Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawableSource> = object : Parcelable.Creator<DrawableSource> {
            override fun createFromParcel(source: Parcel): DrawableSource {
                return DrawableSource(source)
            }
            override fun newArray(size: Int): Array<DrawableSource?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the strings in the order writeToParcel writes them, and throws if either one is null.
     */
    constructor(source: Parcel) : this(source.readString()!!, source.readString()!!)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(normal)
        dest.writeString(selected)
    }

    override fun describeContents()=0
}
