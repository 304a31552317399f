/*
 * Holds an album of photos that can be passed between Android components as a Parcelable. Photos
 * are merged into the album's list through addPhotos, and the cover, count and emptiness are all
 * read from that same list.
 */
package com.evbebex.applock.shared.model.hidephoto

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class PhotoAlbumModel(
        id: Long = 0,
        collectionName: String? = null,
        photos: MutableList<PhotoModel>? = null
) : Parcelable {

    var id: Long = id

    var collectionName: String? = collectionName

    var photos: MutableList<PhotoModel>? = photos

    fun addPhotos(photos: MutableList<PhotoModel>) {
        // With no list yet, the album keeps the caller's list itself, not a copy, and keeps any
        // duplicates in it. Otherwise only photos not already present by PhotoModel.equals are
        // appended.
        if (this.photos == null) {
            this.photos = photos
        } else {
            for (photo in photos) {
                if (!this.photos!!.contains(photo)) {
                    this.photos!!.add(photo)
                }
            }
        }
    }

    fun getAlbumCover(): String {
        // Gives an empty string when the list is null or empty, or when the first photo has no
        // urlStr.
        return this.photos?.firstOrNull()?.urlStr ?: ""
    }

    val photoNum: Int
        get() = this.photos?.size ?: 0

    val isEmpty: Boolean
        get() = photos?.isEmpty() ?: true

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.collectionName)
        dest.writeTypedList(this.photos)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads id, name and photo list back in the same order writeToParcel wrote them.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString(),
            source.createTypedArrayList(PhotoModel.CREATOR)
    )

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PhotoAlbumModel> = object : Parcelable.Creator<PhotoAlbumModel> {

            override fun createFromParcel(source: Parcel): PhotoAlbumModel {
                return PhotoAlbumModel(source)
            }

            override fun newArray(size: Int): Array<PhotoAlbumModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
