/*
 * PIN-lock theme that adds per-digit button images and indicator images to the base theme. For
 * bundled themes (source type 0) it builds fixed file names under the asset path. For other types
 * it prefixes the file names in its buttons and indicators lists with the formatted source path.
 * Both lists are written to and read from a Parcel after the four base fields.
 */
package com.evbebex.applock.shared.model.theme

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PinTheme(id:Int,
               sourceType:Int,
               sourcePath: String?,
               _background:String? = null,
               @SerializedName("buttons")var btnDrawables:List<DrawableSource>? = null,
               @SerializedName("indicators")var indicatorDrawables:List<DrawableSource>? = null
):LockerTheme(id, sourceType, sourcePath, _background), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PinTheme> = object : Parcelable.Creator<PinTheme> {
            override fun createFromParcel(source: Parcel): PinTheme {
                return PinTheme(source)
            }
            override fun newArray(size: Int): Array<PinTheme?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.createTypedArrayList(DrawableSource.CREATOR),
        source.createTypedArrayList(DrawableSource.CREATOR)
    )

    /**
     * Type 0 always yields ten entries for digits 0 through 9 in order, so the index is the digit.
     * Other types follow the btnDrawables order and give an empty list when it is null.
     */
    val btnDrawableList: MutableList<DrawableSource> get() {
        val list = ArrayList<DrawableSource>()
        if(sourceType == 0){
            for(i in 0..9){
                list.add(getBtnDrawableSrc(i))
            }
        }else{
            if(btnDrawables!=null){
                val n = btnDrawables!!.size
                for(i in 0 until n){
                    list.add(DrawableSource("${getSourceFormatPath()}/${btnDrawables!![i].normal}","${getSourceFormatPath()}/${btnDrawables!![i].selected}"))
                }
            }
        }
        return list
    }

    /**
     * For num 3 this gives num3_normal.png and num3_active.png under the formatted source path.
     */
    fun getBtnDrawableSrc(num:Int):DrawableSource {
        return DrawableSource("${getSourceFormatPath()}/num${num}_normal.png","${getSourceFormatPath()}/num${num}_active.png")
    }

    /**
     * Bundled themes name the pressed image del_active.png, others del_press.png; both branches
     * throw if the formatted path is null.
     */
    val delDrawableSrc: DrawableSource get() {
        return if(sourceType == 0){
            val n = "${getSourceFormatPath()!!}/del_normal.png"
            val s = "${getSourceFormatPath()!!}/del_active.png"
            DrawableSource(n,s)
        }else{
            val n = "${getSourceFormatPath()!!}/del_normal.png"
            val s = "${getSourceFormatPath()!!}/del_press.png"
            DrawableSource(n,s)
        }
    }

    /**
     * Type 0 returns a single entry; other types return one entry per indicatorDrawables item and
     * throw if that list is null.
     */
    val indicatorDrawable: List<DrawableSource> get() {
        val list = ArrayList<DrawableSource>()
        if(sourceType == 0){
            val n = "${getSourceFormatPath()!!}/indicator_normal.png"
            val s = "${getSourceFormatPath()!!}/indicator_active.png"
            list.add(DrawableSource(n,s))
        }else{
            for(src in indicatorDrawables!!){
                list.add(DrawableSource("${getSourceFormatPath()}/${src.normal}","${getSourceFormatPath()}/${src.selected}"))
            }
        }
        return list
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(sourceType)
        dest.writeString(sourcePath)
        dest.writeString(_background)
        dest.writeTypedList(btnDrawables)
        dest.writeTypedList(indicatorDrawables)
    }

    override fun describeContents()=0
}
