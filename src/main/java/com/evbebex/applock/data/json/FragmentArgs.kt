package com.evbebex.applock.data.json

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Creates fragments with a single typed argument, reads that argument back, and shows or dismisses
 * dialog fragments by tag.
 */
object FragmentArgs {
    private const val KEY_BOOLEAN = "K_BOOLEAN"
    private const val KEY_INT = "K_INT"
    private const val KEY_STRING = "K_STRING"
    private const val KEY_PARCELABLE = "K_PARCELABLE"

    fun <T : Fragment> newInstance(cls: Class<T>): T = cls.newInstance()

    /** The bundle itself becomes the fragment's arguments. */
    fun <T : Fragment> newInstanceWithBundle(cls: Class<T>, bundle: Bundle?): T =
        newInstance(cls).apply { arguments = bundle }

    fun <T : Fragment> newInstanceWithBoolean(cls: Class<T>, value: Boolean): T =
        newInstanceWithBundle(cls, Bundle().apply { putBoolean(KEY_BOOLEAN, value) })

    fun <T : Fragment> newInstanceWithInt(cls: Class<T>, value: Int): T =
        newInstanceWithBundle(cls, Bundle().apply { putInt(KEY_INT, value) })

    fun <T : Fragment> newInstanceWithString(cls: Class<T>, value: String?): T =
        newInstanceWithBundle(cls, Bundle().apply { putString(KEY_STRING, value) })

    fun <T : Fragment> newInstanceWithParcelable(cls: Class<T>, value: Parcelable?): T =
        newInstanceWithBundle(cls, Bundle().apply { putParcelable(KEY_PARCELABLE, value) })

    fun getBooleanArg(fragment: Fragment): Boolean =
        fragment.arguments?.getBoolean(KEY_BOOLEAN) ?: false

    fun getIntArg(fragment: Fragment, defaultValue: Int): Int =
        fragment.arguments?.getInt(KEY_INT, defaultValue) ?: defaultValue

    fun getStringArg(fragment: Fragment): String? = fragment.arguments?.getString(KEY_STRING)

    fun <T : Parcelable> getParcelableArg(fragment: Fragment): T? =
        fragment.arguments?.getParcelable(KEY_PARCELABLE)

    /** Shows a new dialog of the class under the tag (the class name when none is given). */
    fun <T : DialogFragment> showDialogFragment(
        cls: Class<T>,
        fragmentManager: FragmentManager,
        tag: String? = null,
        value: Parcelable? = null
    ): T {
        val dialog = if (value == null) newInstance(cls) else newInstanceWithParcelable(cls, value)
        dialog.show(fragmentManager, if (tag.isNullOrEmpty()) cls.name else tag)
        return dialog
    }

    fun <T : DialogFragment> showDialog(cls: Class<T>, fragmentManager: FragmentManager): T =
        showDialogFragment(cls, fragmentManager)

    /** Dismisses the dialog shown under the tag, if there is one. */
    fun dismissDialog(fragmentManager: FragmentManager, tag: String) {
        (fragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
    }
}
