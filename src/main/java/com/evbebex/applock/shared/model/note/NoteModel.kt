/*
 * Stores a text or checklist note as a row of a Room table, with its Date fields converted through
 * DateConverter, and lets the same object travel in a Parcel. writeToParcel and the Parcel
 * constructor must keep one matching order of eleven values. Equality and hashing cover every
 * field, including id and bgColor.
 */
package com.evbebex.applock.shared.model.note

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorInt
import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.evbebex.applock.converters.DateConverter

import java.util.Date

import kotlin.jvm.JvmField
import kotlin.jvm.Transient

/**
 * Room assigns a new id on insert when id is left at 0. Because equals compares id, a note built
 * with id 0 is unequal to its stored row read back with the assigned id. bgColor is marked
 * transient for the JVM, yet it is still written to and read from the parcel.
 */
@Entity(tableName = NoteModel.TABLE)
@TypeConverters(DateConverter::class)
data class NoteModel(
    @PrimaryKey(autoGenerate = true) @NonNull var id: Int = 0,
    var backgroundId: Int = 0,
    var customBg: String? = null,
    var createDate: Date = Date(),
    var modifiedDate: Date? = null,
    var title: String? = "",
    var content: String? = "",
    var customTag: String? = "",
    var tagType: Int = 0,
    @Transient
    @ColorInt
    var bgColor: Int = 0,
    @NoteType
    var noteType: Int = 0,
) : Parcelable {

    companion object {
        @Transient
        const val TABLE = "NpTable"

        @JvmField
        val CREATOR = object : Parcelable.Creator<NoteModel> {
            override fun createFromParcel(parcel: Parcel): NoteModel {
                return NoteModel(parcel)
            }

            override fun newArray(size: Int): Array<NoteModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the eleven values in writeToParcel's order. createDate is cast to a non-null Date, so
     * a parcel holding null in that slot fails the cast.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(backgroundId)
        parcel.writeString(customBg)
        parcel.writeSerializable(createDate)
        // modifiedDate may be null here, and the reader casts it back to Date? to match.
        parcel.writeSerializable(modifiedDate)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(customTag)
        parcel.writeInt(tagType)
        parcel.writeInt(bgColor)
        parcel.writeInt(noteType)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NoteModel) return false

        if (id != other.id) return false
        if (backgroundId != other.backgroundId) return false
        if (customBg != other.customBg) return false
        if (createDate != other.createDate) return false
        if (modifiedDate != other.modifiedDate) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (customTag != other.customTag) return false
        if (tagType != other.tagType) return false
        if (bgColor != other.bgColor) return false
        if (noteType != other.noteType) return false

        return true
    }

    /**
     * Combines the fields with the usual 31 multiplier. For example, id 1 and backgroundId 2 give
     * 1 and then 31*1+2=33 after the first two steps, and each null string adds 0.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + backgroundId
        result = 31 * result + (customBg?.hashCode() ?: 0)
        result = 31 * result + createDate.hashCode()
        result = 31 * result + (modifiedDate?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (customTag?.hashCode() ?: 0)
        result = 31 * result + tagType
        result = 31 * result + bgColor
        result = 31 * result + noteType
        return result
    }

}
