/*
 * Base theme record, filled from JSON keys through Gson annotations and passed between components
 * as a Parcelable. It turns a source type and a source path into full URLs for the background, the
 * preview image and the source archive. Subclasses write the same four leading Parcel fields
 * before adding their own.
 */
package com.evbebex.applock.shared.model.theme

import android.os.Parcel
import android.os.Parcelable

import androidx.core.util.ObjectsCompat

import com.google.gson.annotations.SerializedName
import com.evbebex.applock.shared.model.SourceType

open class LockerTheme(
    val id:Int,
    @SourceType
    @SerializedName("source_type")val sourceType:Int = 0,
    @SerializedName("source_path")val sourcePath:String?,
    @SerializedName("background")val _background:String? = null
):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LockerTheme> = object : Parcelable.Creator<LockerTheme> {
            override fun createFromParcel(source: Parcel): LockerTheme {
                return LockerTheme(source)
            }
            override fun newArray(size: Int): Array<LockerTheme?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads fields in the writeToParcel order: id, source type, path, background.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString()
    )

    /**
     * Two themes are equal when their ids match, regardless of source or background; hashCode
     * hashes only the id to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is LockerTheme) return false
        return this.id == other.id
    }

    override fun hashCode(): Int {
        return ObjectsCompat.hash(id)
    }

    val backgroundUrl: String? get() {
        return if(_background == null)null
        else "${getSourceFormatPath()}/$_background"
    }

    /**
     * Unlike getSourceFormatPath, only type 0 gets the asset prefix; type 2 returns the bare path
     * plus /preview.jpg.
     */
    val previewUrl: String get() {
        return if(sourceType == 0) "file:///android_asset/$sourcePath/preview.jpg"
        else "$sourcePath/preview.jpg"
    }

    // 0: bundled in assets, 2: stored in app files, otherwise the path is used as is
    fun getSourceFormatPath():String? {
       return when(sourceType){
           0-> "file:///android_asset/${sourcePath!!}"
           2-> "app_file://${sourcePath!!}"
           else-> sourcePath
       }
    }

    /**
     * Throws if sourcePath is null.
     */
    val sourceZip: String get() {
        return "${sourcePath!!}/source.zip"
    }

    override fun describeContents() =0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(sourceType)
        dest.writeString(sourcePath)
        dest.writeString(_background)
    }
}
