/*
 * Holds one app's package name, label and selection flag and carries them through Parcels.
 * Identity is the package name alone, while the ordering puts selected apps first and then sorts
 * by label.
 */
package com.evbebex.applock.shared.model

import android.content.pm.ApplicationInfo
import android.os.Parcel
import android.os.Parcelable
import androidx.core.util.ObjectsCompat
import com.evbebex.applock.data.json.readBoolean
import com.evbebex.applock.data.json.writeBoolean
import kotlin.jvm.JvmField
import kotlin.jvm.Transient

data class AppModel(
    val packageName: String,

    val appName: String,

    @Transient
    override var isSelected: Boolean = false,

    @Transient
    var applicationInfo: ApplicationInfo? = null

) : Comparable<AppModel>, Parcelable, Selectable {

    /**
     * Reads the fields in the order writeToParcel writes them. applicationInfo is never parceled,
     * so it comes back null, and a null string throws at the !! check.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readBoolean()
    )

    /**
     * Only packageName counts, so two models of one package with different labels or selection are
     * equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppModel) return false
        return ObjectsCompat.equals(packageName, other.packageName)
    }

    override fun hashCode(): Int {
        return ObjectsCompat.hash(packageName)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeString(appName)
        dest.writeBoolean(isSelected)
    }

    override fun describeContents() = 0

    /**
     * Example: a selected "Zed" sorts before an unselected "Apple". The method returns 0 for
     * different packages that share a label and selection state, so it does not agree with equals.
     */
    override fun compareTo(other: AppModel): Int {
        return if (isSelected && !other.isSelected) {
            -1
        } else if (!isSelected && other.isSelected) {
            1
        } else {
            appName.compareTo(other.appName)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AppModel> = object : Parcelable.Creator<AppModel> {
            override fun createFromParcel(source: Parcel): AppModel = AppModel(source)
            override fun newArray(size: Int): Array<AppModel?> = arrayOfNulls(size)
        }

    }
}
