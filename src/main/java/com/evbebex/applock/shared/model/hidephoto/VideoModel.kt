/*
 * Immutable record of one video that can be passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must stay in step, field by field. Equality and hashing
 * cover every field, so lists and sets of these can detect duplicates.
 */
package com.evbebex.applock.shared.model.hidephoto

import android.os.Parcel
import android.os.Parcelable
import androidx.core.util.ObjectsCompat

data class VideoModel(
    val id: Long = 0,
    val urlStr: String? = null,
    val displayName: String? = null,
    val collectionId: Long = 0,
    val collectionName: String? = null,
    val mimeType: String? = null,
    val dateAdded: Long = 0,
    val dateToken: Long = 0,
    val dateModified: Long = 0,
    val title: String? = null,
    val size: Long = 0,
    val duration: Long = 0,
    val resolution: String? = null,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them: long, two strings, long, two
     * strings, three longs, string, two longs, string. Reordering either side shifts every later
     * value.
     */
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
        source.readString(),
        source.readLong(),
        source.readLong(),
        source.readString()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoModel) return false
        // Compares every property, matching hashCode, so two models are equal only when all
        // thirteen fields match; VideoAlbum.addVideos relies on this to skip duplicates.
        return id == other.id && collectionId == other.collectionId && dateAdded == other.dateAdded &&
            dateToken == other.dateToken && dateModified == other.dateModified && size == other.size &&
            duration == other.duration && ObjectsCompat.equals(urlStr, other.urlStr) &&
            ObjectsCompat.equals(displayName, other.displayName) &&
            ObjectsCompat.equals(collectionName, other.collectionName) &&
            ObjectsCompat.equals(mimeType, other.mimeType) && ObjectsCompat.equals(title, other.title) &&
            ObjectsCompat.equals(resolution, other.resolution)
    }

    /**
     * Hashes the same thirteen fields that equals compares, so equal models hash alike in sets and
     * maps.
     */
    override fun hashCode(): Int = ObjectsCompat.hash(
        id, urlStr, displayName, collectionId, collectionName, mimeType, dateAdded, dateToken,
        dateModified, title, size, duration, resolution
    )

    /**
     * This write order is the format the Parcel constructor reads back, so a new field has to be
     * added at the same position on both sides. Null strings survive the round trip because
     * writeString accepts null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(urlStr)
        writeString(displayName)
        writeLong(collectionId)
        writeString(collectionName)
        writeString(mimeType)
        writeLong(dateAdded)
        writeLong(dateToken)
        writeLong(dateModified)
        writeString(title)
        writeLong(size)
        writeLong(duration)
        writeString(resolution)
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoModel> = object : Parcelable.Creator<VideoModel> {
            override fun createFromParcel(source: Parcel): VideoModel = VideoModel(source)
            // Used when unparcelling arrays; every slot starts null until it is filled.
            override fun newArray(size: Int): Array<VideoModel?> = arrayOfNulls(size)
        }
    }
}
