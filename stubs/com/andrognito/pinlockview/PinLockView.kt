// Stand-in for PinLockView (com.andrognito.pinlockview, not on Maven Central), with the fork's setVibrate: a 0-9 keypad that reports the typed PIN.
package com.andrognito.pinlockview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Keys 1-9, then 0 and a delete key. Each digit is added to the PIN until it has [pinLength]
 * digits; then the listener gets onComplete. [resetPinLockView] clears the PIN.
 */
class PinLockView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * The PIN length is always 4 in this stub, whereas the library reads it from an XML attribute
     * and can change it with setPinLength.
     */
    private val pinLength = 4
    private val keySize = (72 * resources.displayMetrics.density).toInt()
    private var pin = ""
    private var keyValues = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 0)
    private val digitKeys = ArrayList<TextView>()
    private var listener: PinLockListener? = null
    private var indicatorDots: IndicatorDots? = null
    private var vibrate = false

    var textColor: Int = Color.WHITE
        set(value) {
            field = value
            for (key in digitKeys) key.setTextColor(value)
            deleteKey.setTextColor(value)
        }

    private val deleteKey: TextView

    init {
        orientation = VERTICAL
        var row: LinearLayout? = null
        for (i in 0 until 12) {
            if (i % 3 == 0) {
                row = LinearLayout(context)
                addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            }
            val key = TextView(context)
            key.gravity = Gravity.CENTER
            key.setTextColor(textColor)
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            row!!.addView(key, LayoutParams(keySize, keySize))
            when {
                i < 9 || i == 10 -> {
                    val index = digitKeys.size
                    key.setOnClickListener { onDigit(keyValues[index]) }
                    digitKeys.add(key)
                }
                i == 11 -> key.setOnClickListener { onDelete() }
            }
        }
        deleteKey = (getChildAt(3) as LinearLayout).getChildAt(2) as TextView
        deleteKey.text = "DEL"
        deleteKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        showKeys()
    }

    fun setPinLockListener(listener: PinLockListener?) {
        this.listener = listener
    }

    fun attachIndicatorDots(indicatorDots: IndicatorDots) {
        this.indicatorDots = indicatorDots
        indicatorDots.setPinLength(pinLength)
        indicatorDots.updateDot(pin.length)
    }

    /** Key taps give haptic feedback. */
    fun setVibrate(vibrate: Boolean) {
        this.vibrate = vibrate
    }

    /** Puts the digits in a random order on the keys. */
    fun enableLayoutShuffling() {
        keyValues = ShuffleArrayUtils.shuffle(keyValues)
        showKeys()
    }

    /** Clears the typed PIN. */
    fun resetPinLockView() {
        pin = ""
        indicatorDots?.updateDot(0)
    }

    private fun showKeys() {
        for (i in digitKeys.indices) digitKeys[i].text = keyValues[i].toString()
    }

    private fun onDigit(digit: Int) {
        if (pin.length >= pinLength) return
        feedback()
        pin += digit
        indicatorDots?.updateDot(pin.length)
        if (pin.length == pinLength) {
            listener?.onComplete(pin)
        } else {
            listener?.onPinChange(pin.length, pin)
        }
    }

    private fun onDelete() {
        if (pin.isEmpty()) return
        feedback()
        pin = pin.substring(0, pin.length - 1)
        indicatorDots?.updateDot(pin.length)
        if (pin.isEmpty()) {
            listener?.onEmpty()
        } else {
            listener?.onPinChange(pin.length, pin)
        }
    }

    private fun feedback() {
        if (vibrate) performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }
}
