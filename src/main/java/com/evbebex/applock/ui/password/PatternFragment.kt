/*
 * Shows a themed nine-dot pattern lock and sends each finished pattern to whichever
 * PasswordVerifier hosts it. onCreate reads the PatternTheme argument and finishes the host
 * activity when the theme is missing. onViewCreated then gets the LockerViewModel shared through
 * the parent fragment, applies node images, line styling and vibration, and installs the
 * completion callback. A passed check or a hidden path resets the grid at once, while a failure
 * shows the wrong state and resets after a delay.
 */
package com.evbebex.applock.ui.password

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.handler.runDelayed
import com.evbebex.applock.data.json.FragmentArgs
import com.evbebex.applock.password.PasswordVerifier
import com.evbebex.applock.shared.model.theme.PatternTheme
import com.evbebex.applock.ui.base.BaseFragment
import com.evbebex.applock.util.BitmapLoader
import com.privac.tools.applock.R
import javax.inject.Inject

class PatternFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: LockerViewModel
    private var theme: PatternTheme? = null

    override fun getLayoutId() = R.layout.fragment_locker_pattern

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        theme = FragmentArgs.getParcelableArg(this)
        // With no theme the host activity is finished, and onViewCreated skips its setup.
        if (theme == null) finishHostActivity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (theme == null) return
        // parentFragment!! throws unless this fragment is nested, so it must sit inside a parent
        // fragment, which also scopes the ViewModel it shares with its siblings.
        viewModel = ViewModelProviders.of(parentFragment!!, viewModelFactory)[LockerViewModel::class.java]

        requireView().findViewById<Lock9View>(R.id.lock_9_view).setVibrateState(true)

        requireView().findViewById<Lock9View>(R.id.lock_9_view).callback = callback@{ ints ->
            val host = getCallbackHost() ?: return@callback
            // Node indices are joined as digits, so nodes 0, 4 and 8 give "048"; the string is
            // verified with type 1, where PinFragment uses 0.
            try {
                var pattern = ""

                for (i in ints.indices)
                    pattern += ints[i].toString()

                // With the path hidden, even a wrong pattern resets at once, so no wrong state is
                // ever shown.
                if (host.verify(1, pattern) || viewModel.isLineHidden())
                    requireView().findViewById<Lock9View>(R.id.lock_9_view).reset()
                else {
                    requireView().findViewById<Lock9View>(R.id.lock_9_view).setWrongState(true)
                    // The reset is deferred through runDelayed with 300, so the wrong state stays
                    // visible first.
                    Runnable {
                        requireView().findViewById<Lock9View>(R.id.lock_9_view).reset()
                    }.runDelayed(300)
                }
            } catch (e: Exception) {
                // errors while checking the pattern are ignored
            } catch (e: OutOfMemoryError) {
            }
        }

        requireView().findViewById<Lock9View>(R.id.lock_9_view)
            .setNodeDrawables(
                BitmapDrawable(BitmapLoader.loadBitmap(context!!, theme!!.buttonSrc.normal)),
                BitmapDrawable(BitmapLoader.loadBitmap(context!!, theme!!.buttonSrc.selected))
            )

        // A hidden path only makes the line transparent; width and wrong colour are not applied in
        // that case.
        if (viewModel.isLineHidden())
            requireView().findViewById<Lock9View>(R.id.lock_9_view).setLineColor(
                Color.TRANSPARENT
            )
        else {
            requireView().findViewById<Lock9View>(R.id.lock_9_view).setLineColor(theme!!.lineColor)
            requireView().findViewById<Lock9View>(R.id.lock_9_view).setLineWidth(theme!!.lineWidth)
            requireView().findViewById<Lock9View>(R.id.lock_9_view).wrongColor =
                resources.getColor(
                    R.color.colorRed
                )
        }

        // Overrides the earlier setVibrateState(true), so the setting decides in the end.
        requireView().findViewById<Lock9View>(R.id.lock_9_view).setVibrateState(viewModel.isVibrateEnabled())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The activity is tried before the parent fragment; a null result makes the pattern callback
     * return without verifying.
     */
    fun getCallbackHost(): PasswordVerifier? {
        return when {
            activity is PasswordVerifier -> activity as PasswordVerifier
            parentFragment is PasswordVerifier -> parentFragment as PasswordVerifier
            else -> null
        }
    }
}
