/*
 * Pattern-lock theme that adds a line width and a list of color strings to the base theme, and
 * derives the node images and the line color from them. Its Parcel layout is the four base fields,
 * then the width, then the color list.
 */
package com.evbebex.applock.shared.model.theme

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorInt

import com.google.gson.annotations.SerializedName

class PatternTheme(
    id :Int,
    sourceType:Int,
    sourcePath: String?,
    _background:String?,
    @SerializedName("line_width")val lineWidth:Int = 1,
    @SerializedName("line_colors")private var lineColors:List<String>? = null
):LockerTheme(id, sourceType, sourcePath, _background), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PatternTheme> = object : Parcelable.Creator<PatternTheme> {
            override fun createFromParcel(source: Parcel): PatternTheme {
                return PatternTheme(source)
            }
            override fun newArray(size: Int): Array<PatternTheme?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the base fields, then lineWidth and the color list, matching the writeToParcel order.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.createStringArrayList()
    )

    fun setLineColors(lineColors: List<String>) {
        this.lineColors = lineColors
    }

    /**
     * Node images resolve under the formatted source path, as .../node_normal.png and
     * .../node_active.png.
     */
    val buttonSrc: DrawableSource get() {
        return DrawableSource("${getSourceFormatPath()}/node_normal.png","${getSourceFormatPath()}/node_active.png")
    }

    /**
     * Uses only the first color string; throws if lineColors is null or empty, or if
     * Color.parseColor cannot read that string.
     */
    @get:ColorInt
    val lineColor: Int get() {
        return Color.parseColor(lineColors!![0])
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(sourceType)
        dest.writeString(sourcePath)
        dest.writeString(_background)
        dest.writeInt(lineWidth)
        dest.writeStringList(lineColors)
    }

    override fun describeContents()=0
}
