/*
 * Combines the keypad and the indicator row into one four-digit PIN entry view. initWithTheme
 * inflates the layout and must run before any other call, since the other methods use the two
 * child views it finds. Each key press appends to pin and fills the next dot, and the fourth digit
 * hands the whole pin to listener. reset and clearAfterDelay both empty the entered pin;
 * clearAfterDelay also shakes the dots and clears them after 300 ms.
 */
package com.evbebex.applock.ui.password.locknumber

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evbebex.applock.shared.model.theme.PinTheme
import com.privac.tools.applock.R

class AppLockNumberTotalView : FrameLayout {
    private var indicatorView: AppLockNumberIndicatorView? = null
    private var buttonView: AppLockNumberButtonView? = null

    private var pin = ""
    /**
     * Counts the digits entered, kept between 0 and 4, and serves as the index of the next dot to
     * fill.
     */
    private var digitCount = 0
    var listener: ((String) -> Unit)? = null
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun releaseViews() {
        buttonView?.run {
            removeAllButtons()
            buttonView = null
        }

        indicatorView?.run {
            recycleIndicators()
            indicatorView = null
        }
    }

    fun reset() {
        this.pin = ""
        this.digitCount = 0
        indicatorView!!.resetAllIndicators()
    }


    fun clearAfterDelay() {
        pin = ""
        digitCount = 0
        indicatorView?.playShakeAnimations()
        // Clearing waits 300 ms so the 250 ms shake plays on dots that are still filled. A Handler
        // built without a looper needs the calling thread to have one.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                try {
                    indicatorView?.resetAllIndicators()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 300)
    }


    fun initWithTheme(theme: PinTheme, hapticEnabled: Boolean) {
        initWithTheme(theme, false, hapticEnabled)
    }

    fun initWithTheme(theme: PinTheme, isShuffle: Boolean, hapticEnabled: Boolean) {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_lock_number, this, true)
        indicatorView = findViewById(R.id.forIndicator)
        indicatorView!!.initGrid(theme.indicatorDrawable)

        buttonView = findViewById<AppLockNumberButtonView>(R.id.lock_number_view)
        buttonView!!
            .apply {
                setUp(theme, isShuffle, hapticEnabled)
                setItemClickListener(KeypadListener())
            }
    }


    inner class KeypadListener : AppLockNumberButtonView.ItemClickListener {
        override fun onKeyPressed(content: String) {
            if (digitCount < 4) {
                indicatorView!!.setIndicatorValue(digitCount, content)

                pin += content
                digitCount++
            }
            // Fires on every press once four digits are in, including extra presses ignored above,
            // and always passes the same pin.
            listener?.takeIf { digitCount == 4 }?.invoke(pin)
        }

        override fun onDelete() {
            // Example: at 4 digits the count drops to 3 and dot 3 is cleared. At 0 it goes to -1
            // and is clamped back to 0, so dot 0 is cleared while the empty pin stays empty.
            digitCount--
            digitCount = if (digitCount > 3) 3 else digitCount
            digitCount = if (digitCount < 0) 0 else digitCount
            pin = if (pin != "") pin.substring(0, pin.length - 1) else pin
            indicatorView!!.resetIndicator(digitCount)
        }

    }
}
