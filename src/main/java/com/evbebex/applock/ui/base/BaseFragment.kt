package com.evbebex.applock.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import dagger.android.support.DaggerFragment

/**
 * Content fragment base: inflates layoutId and declines back presses by default.
 */
abstract class BaseFragment : DaggerFragment(), BackPressHandler {

    abstract val layoutId: Int

    /**
     * Always null, so ContainerActivity.addFragment looks up a null tag.
     */
    val fragmentTag: String?
        get() = null

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    /**
     * Does nothing when the host is not an AppCompatActivity or is detached.
     */
    protected fun finishHostActivity() {
        val activity = hostActivity
        activity?.finish()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Null when detached or when the host is not an AppCompatActivity.
     */
    val hostActivity get() = activity as? AppCompatActivity
}
