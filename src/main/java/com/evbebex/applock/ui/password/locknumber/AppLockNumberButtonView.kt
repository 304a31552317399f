/*
 * Builds a numeric PIN keypad inside a centred inner FrameLayout: ten AppLockNumberButton digit
 * keys and one plain delete Button. setUp stores the theme and haptic flag, optionally shuffles
 * which slot each digit takes, adds the container and calls buildKeypad. buildKeypad sizes the
 * container from the screen width and places each key by scaling its rectangle on a 360 × 400
 * design grid. Digit taps animate the key, give haptic feedback and pass the digit to the
 * ItemClickListener; delete taps call onDelete.
 */
package com.evbebex.applock.ui.password.locknumber

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.andrognito.pinlockview.ShuffleArrayUtils
import com.evbebex.applock.shared.model.theme.PinTheme
import com.evbebex.applock.util.BitmapLoader
import com.evbebex.commonutil.DensityUtil
import com.evbebex.commonutil.DisplayUtils

class AppLockNumberButtonView : FrameLayout {

    private var itemListener: ItemClickListener? = null
    private lateinit var theme: PinTheme
    private lateinit var container: FrameLayout
    private var shuffle = false
    private var hapticEnabled = true
    /**
     * keys[i] is the grid slot for digit i + 1, with index 9 holding digit 0; unshuffled, 1 sits
     * top-left and 0 bottom-centre, and slot 10 is never used.
     */
    private var keys = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)

    interface ItemClickListener {
        fun onKeyPressed(str: String)

        fun onDelete()
    }

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    private fun buildKeypad() {
        var gridW = DensityUtil.dp2px(240.0f)
        val screenWidth = DisplayUtils.getScreenWidth()
        if (screenWidth > 720) {
            gridW = DensityUtil.dp2px(260.0f)
        }
        // Example: on a 1440 px screen where dp2px(260) gives 520, 1440 > 1040, so gridW becomes
        // 864, the height 960 and the ratio below 2.4.
        if (screenWidth > gridW * 2) {
            gridW = screenWidth.times(3) / 5
        }

        // The 9:10 aspect matches the 360 × 400 design grid, so one ratio scales both axes.
        val params = LayoutParams(gridW, (gridW.toFloat() / 9.0f * 10.0f).toInt())
        params.gravity = Gravity.CENTER_HORIZONTAL
        container.layoutParams = params
        val ratio = gridW / 360.0f
        val drawables = theme.btnDrawableList
        // The first theme drawable is moved to the end, so that drawables[0..8] go with keys
        // "1".."9" and the old first entry goes with "0". The theme builds a new list on each read,
        // so its own drawables stay in order.
        drawables.add(drawables.removeAt(0))
        // index picks the digit and its drawable, while keys[index] picks only the slot, so a
        // shuffled digit keeps its own image.
        for (index in 0..9) {
            val rect = getKeyBounds(keys[index])
            val button = AppLockNumberButton(context)
            // With ratio 2.4, slot 0's design rect (15, 20, 85, 90) gives left 36, top 48 and a
            // 168 × 168 key.
            val left = (rect.left * ratio).toInt()
            val top = (rect.top * ratio).toInt()
            val width = (rect.width() * ratio).toInt()
            val height = (rect.height() * ratio).toInt()
            val buttonParams = FrameLayout.LayoutParams(width, height)
            buttonParams.leftMargin = left
            buttonParams.topMargin = top
            container.addView(button, buttonParams)
            // The press animation scales the button around these same values.
            button.setBounds(left, top, width, height)
            if (index <= 8) {
                button.value = (index + 1).toString()
            } else {
                button.value = "0"
            }
            button.setNumBackground(drawables[index])
            button.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    button.playPressAnimation()
                    // The flags ask the system to ignore the view's and global haptic settings,
                    // leaving the choice to hapticEnabled.
                    if (hapticEnabled) {
                        try {
                            button.performHapticFeedback(
                                HapticFeedbackConstants.VIRTUAL_KEY,
                                HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or
                                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                            )

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    // Before setItemClickListener, taps still animate but report nothing.
                    if (itemListener != null) {
                        itemListener!!.onKeyPressed(button.value)
                    }
                }
            })
        }

        val deleteDrawable = theme.delDrawableSrc
        val rect = getKeyBounds(11)
        val left = (rect.left * ratio).toInt()
        val top = (rect.top * ratio).toInt()
        val width = (rect.width() * ratio).toInt()
        val height = (rect.height() * ratio).toInt()

        val deleteButtonParams = FrameLayout.LayoutParams(width, height)
        deleteButtonParams.leftMargin = left
        deleteButtonParams.topMargin = top
        // A plain Button with no scale animation or haptics; its pressed look comes from the state
        // list background.
        val deleteButton = Button(context)
        container.addView(deleteButton, deleteButtonParams)
        val normal = BitmapDrawable(
            BitmapLoader.loadBitmap(
                context,
                deleteDrawable.normal
            )
        )
        val selected = BitmapDrawable(
            BitmapLoader.loadBitmap(
                context,
                deleteDrawable.selected
            )
        )
        deleteButton.setBackgroundDrawable(createStateDrawable(normal, selected, selected))
        deleteButton.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (itemListener != null) {
                    itemListener!!.onDelete()
                }
            }
        })
    }

    fun setItemClickListener(listener: ItemClickListener) {
        itemListener = listener
    }

    // Key positions on a 360-unit wide design grid; scaled to the real size by the caller.
    private fun getKeyBounds(key: Int): RectF {
        val bounds: RectF
        // Grid height is 400; centerY = (400 − 180 − 140) / 3 = 26 by integer division, giving
        // rows centred at 55, 151, 247 and 350 and columns at 50, 180 and 310, each key 70 × 70.
        val height = (360 / 9.0f * 10).toInt()
        val innerH = height - 35 - 15
        val centerY = (height - 180 - 140) / 3
        val row1y = (55 + centerY + 70).toFloat()
        val row2y = (55 + centerY + 70 + centerY + 70).toFloat()
        val row3y = innerH.toFloat()
        when (key) {
            0 -> {
                bounds = createCenteredRect(50.0f, 55.0f, 70.0f, 70.0f)
            }

            1 -> {
                bounds = createCenteredRect(180.0f, 55.0f, 70.0f, 70.0f)
            }
            2 -> {
                bounds = createCenteredRect(310.0f, 55.0f, 70.0f, 70.0f)
            }
            3 -> {
                bounds = createCenteredRect(50.0f, row1y, 70.0f, 70.0f)
            }
            4 -> {
                bounds = createCenteredRect(180.0f, row1y, 70.0f, 70.0f)
            }
            5 -> {
                bounds = createCenteredRect(310.0f, row1y, 70.0f, 70.0f)
            }
            6 -> {
                bounds = createCenteredRect(50.0f, row2y, 70.0f, 70.0f)
            }
            7 -> {
                bounds = createCenteredRect(180.0f, row2y, 70.0f, 70.0f)
            }
            8 -> {
                bounds = createCenteredRect(310.0f, row2y, 70.0f, 70.0f)
            }

            // Bottom-centre slot, holding digit 0 when keys aren't shuffled.
            9 -> {
                bounds = createCenteredRect(180.0f, row3y, 70.0f, 70.0f)
            }
            else -> {
                // Any other value, including the delete key's 11, maps to bottom-right.
                bounds = createCenteredRect(310.0f, row3y, 70.0f, 70.0f)
            }
        }
        return bounds
    }

    /**
     * Each call creates and adds a new container and keypad; since container and theme are
     * lateinit, removeAllButtons before setUp throws.
     */
    fun setUp(pinTheme: PinTheme, shuffle: Boolean, hapticEnabled: Boolean) {
        theme = pinTheme
        this.hapticEnabled = hapticEnabled
        container = FrameLayout(this.context)
        this.shuffle = shuffle;
        if (this.shuffle) {
            // A copy of the current order is shuffled and the result becomes keys for buildKeypad.
            val arr: IntArray = keys.copyOf(keys.size)
            keys = ShuffleArrayUtils.shuffle(arr)
        }
        addView(container)
        buildKeypad()
    }

    fun createCenteredRect(centerX: Float, centerY: Float, width: Float, height: Float): RectF {
        val halfWidth = width / 2.0f
        val halfHeight = height / 2.0f
        return RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight)
    }

    /**
     * StateListDrawable uses the first matching state set, so pressed and focused come before
     * plain enabled, and EMPTY_STATE_SET, added last, catches everything else.
     */
    fun createStateDrawable(normal: Drawable, selected: Drawable, pressed: Drawable): Drawable {
        val drawable = StateListDrawable()
        drawable.addState(View.PRESSED_ENABLED_STATE_SET, pressed)
        drawable.addState(View.ENABLED_FOCUSED_STATE_SET, pressed)
        drawable.addState(View.ENABLED_SELECTED_STATE_SET, selected)
        drawable.addState(View.ENABLED_STATE_SET, normal)
        drawable.addState(View.FOCUSED_STATE_SET, selected)
        drawable.addState(View.EMPTY_STATE_SET, normal)
        return drawable
    }

    fun removeAllButtons() {
        // Only digit keys release bitmaps here; removing the container then detaches every child,
        // the delete Button included.
        val count = container.childCount
        for (i in 0 until count) {
            val v = container.getChildAt(i)
            if (v is AppLockNumberButton) {
                v.releaseBitmaps()
            }
        }
        this.removeView(container)
    }
}
