/*
 * Describes one photo's media metadata and makes it Parcelable so it can travel inside
 * PhotoAlbumModel. Equality and hashing cover every property, and addPhotos relies on that to skip
 * photos already in an album. The parcel writer and the parcel constructor must list the same
 * thirteen fields in the same order, with matching Long, Int or String reads.
 */
package com.evbebex.applock.shared.model.hidephoto

import android.os.Parcel
import android.os.Parcelable
import androidx.core.util.ObjectsCompat
import kotlin.jvm.JvmField

data class PhotoModel(
        var id: Long = 0,
        var urlStr: String? = null,
        var displayName: String? = null,
        var collectionId: Long = 0,
        var collectionName: String? = null,
        var mimeType: String? = null,
        var dateAdded: Long = 0,
        var dateToken: Long = 0,
        var dateModified: Long = 0,
        var oriention: Long = 0,
        var width: Int = 0,
        var height: Int = 0,
        var size: Long = 0
) : Parcelable {


    /**
     * Two photos are equal only when all thirteen properties match. Nullable strings go through
     * ObjectsCompat.equals, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true;
        if (other !is PhotoModel)
            return false;
        return id == other.id && collectionId == other.collectionId && dateAdded == other.dateAdded && dateToken == other.dateToken && dateModified == other.dateModified && oriention == other.oriention && width == other.width && height == other.height && ObjectsCompat.equals(urlStr, other.urlStr) && ObjectsCompat.equals(displayName, other.displayName) && ObjectsCompat.equals(collectionName, other.collectionName)
                && ObjectsCompat.equals(mimeType, other.mimeType) && ObjectsCompat.equals(size, other.size)
    }

    override fun hashCode(): Int {
        // Hashes the same properties that equals compares, so photos that are equal always get the
        // same hash.
        return ObjectsCompat.hash(id, urlStr, displayName, collectionId, collectionName, mimeType, dateAdded, dateToken, dateModified, oriention, width, height, size)
    }

    /**
     * Write order is the wire format. Width and height are Ints and the other numbers are Longs,
     * so reordering or retyping a line here without the same change in the Parcel constructor
     * shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.urlStr)
        dest.writeString(this.displayName)
        dest.writeLong(this.collectionId)
        dest.writeString(this.collectionName)
        dest.writeString(this.mimeType)
        dest.writeLong(this.dateAdded)
        dest.writeLong(this.dateToken)
        dest.writeLong(this.dateModified)
        dest.writeLong(this.oriention)
        dest.writeInt(this.width)
        dest.writeInt(this.height)
        dest.writeLong(this.size)
    }

    override fun describeContents() = 0

    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString(),
            source.readString(),
            source.readLong(),
            source.readString(),
            source.readString(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readInt(),
            source.readInt(),
            source.readLong()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoModel> = object : Parcelable.Creator<PhotoModel> {
            override fun createFromParcel(source: Parcel): PhotoModel = PhotoModel(source)
            override fun newArray(size: Int): Array<PhotoModel?> = arrayOfNulls(size)
        }
    }
}
