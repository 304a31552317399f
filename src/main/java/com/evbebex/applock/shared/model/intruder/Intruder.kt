/*
 * Holds one recorded intruder event, made up of the target package, when it happened and the photo
 * path. It can cross process or component boundaries as a Parcel, with writeToParcel and the
 * Parcel constructor sharing one field order, and it compares field by field.
 */
package com.evbebex.applock.shared.model.intruder

import android.os.Parcel
import android.os.Parcelable

import androidx.core.util.ObjectsCompat

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

/**
 * Gson maps packageName to the JSON key intrudePackageName, while date and photoFilePath keep
 * their property names.
 */
data class Intruder(
    //The package name of the intruder was trying to unlock the intruder app
    @SerializedName("intrudePackageName")
    val packageName: String? = null,
    //The date that the intruder was happened
    val date: Long,
    //Path to the photo that taken
    val photoFilePath: String?
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them, so changing one order without
     * the other shifts values between fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readLong(),
        parcel.readString()
    )

    override fun equals(other: Any?): Boolean {
        try {
            if (this === other) return true
            // A null or non-Intruder argument makes this cast throw, and the catch below turns
            // that into false.
            other as Intruder
            return ObjectsCompat.equals(this.packageName, other.packageName) &&
                    ObjectsCompat.equals(this.date, other.date) &&
                    ObjectsCompat.equals(this.photoFilePath, other.photoFilePath)
        } catch (e: Exception) {
            return false
        }
    }

    override fun hashCode(): Int {
        return try {
            ObjectsCompat.hash(packageName, date, photoFilePath)
        } catch (e: Exception) {
            // If hashing all three fields throws, only the photo path is hashed, so objects that
            // are equal still get equal hashes.
            ObjectsCompat.hashCode(photoFilePath)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeLong(date)
        parcel.writeString(photoFilePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Intruder> {
            override fun createFromParcel(parcel: Parcel): Intruder {
                return Intruder(parcel)
            }

            override fun newArray(size: Int): Array<Intruder?> {
                return arrayOfNulls(size)
            }
        }
    }

}
