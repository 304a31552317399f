/*
 * Describes a profile by title, description, type and package list. It is carried through Parcels
 * by writeToParcel and CREATOR, which must keep the same field order. equals and hashCode both
 * cover all four fields.
 */
package com.evbebex.applock.shared.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class ProfileModel(

    var title: String? = null,

    var desc: String? = null,

    var type: Int = ProfileType.CUSTOM,

    var pkgs: List<String>? = listOf()

) : Parcelable {

    /**
     * The order here is title, desc, type, pkgs. createFromParcel reads in the same order, and a
     * null pkgs comes back as null from createStringArrayList.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeInt(type)
        dest.writeStringList(pkgs)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileModel) return false
        if (title != other.title) return false
        if (desc != other.desc) return false
        if (type != other.type) return false
        // List equality depends on order, so the same packages in a different order make two
        // profiles unequal.
        if (pkgs != other.pkgs) return false
        return true
    }

    /**
     * Example: with title, desc and pkgs null and type 2, the steps give 0, 0, 2, then 31 * 2 =
     * 62.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (pkgs?.hashCode() ?: 0)
        return result
    }

    companion object {

        /**
         * These hold the same values as ProfileType.LOCK_ALL, UNLOCK_ALL and CUSTOM, so either set
         * can be compared with type.
         */
        const val TYPE_LOCK_ALL = 0
        const val TYPE_UNLOCK_ALL = 1
        const val TYPE_CUSTOM = 2

        @JvmField
        val CREATOR: Parcelable.Creator<ProfileModel> = object : Parcelable.Creator<ProfileModel> {
            override fun createFromParcel(source: Parcel): ProfileModel = ProfileModel(
                source.readString(),
                source.readString(),
                source.readInt(),
                source.createStringArrayList()
            )

            override fun newArray(size: Int): Array<ProfileModel?> = arrayOfNulls(size)
        }
    }
}
