/*
 * A 3x3 pattern-lock view that builds nine NodeView children numbered 1 to 9, places them in a
 * square grid and turns finger movement into an ordered selection. Touch events add nodes to
 * nodeList, optionally inserting the skipped middle node. onDraw reads nodeList, touching and
 * wrongState to draw segments between node centres and a trailing segment to the finger. On
 * ACTION_UP the selection is passed as 0-based ids to callback and the children return to their
 * normal look. initAttributes must read the drawables before the children are created, because
 * each NodeView applies normalDrawable in its init block.
 */
package com.evbebex.applock.ui.password

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.annotation.AttrRes
import androidx.annotation.RequiresApi
import androidx.annotation.StyleRes
import com.privac.tools.applock.R

class Lock9View : ViewGroup {
    private lateinit var paint              : Paint     /** 画线所用的画笔 */
    private var lineColor             : Int     = 0     /** 画线所用的颜色 */
    private var lineWidth             : Float   = 0f    /** 画线所用的线宽 */
    private var touching              : Boolean = false /** 是否正在画线(手指放在屏幕上滑动中) */
    private var autoBridge            : Boolean = false /** 自动将中间的点连起来 如只连 1->3 则 1->2 2->3 也被连起来 */
    private var vibrator              : Vibrator? = null /** 用于控制震动 */
    private var vibrateState          : Boolean = false /** 是否开启震动 */
    var callback                      : ((IntArray) -> Unit)? = null /** 连接结束后的回调 */
    private var touchX                : Float = 0f /** 手指当前的x坐标 */
    private var touchY                : Float = 0f /** 手指当前的y坐标 */
    private var normalDrawable        : Drawable? = null /** 正常状态的背景 */
    private var selectedDrawable      : Drawable? = null /** 选中状态的背景 */
    private var wrongState            : Boolean = false /** 是否在错误状态, 如果是则画笔颜色为 [wrongColor]*/
    private var padding               : Float   = 0f    /** 边空隙 */
    private var spacing               : Float   = 0f    /** 点与点之间的空隙 */
    private var nodeSize              : Float   = 0f    /** 点的大小 */
    private var touchSlop             : Float   = 0f    /** 判断链接所用点击的范围(上下左右都增加touchSlop的范围) */
    private var animationRes          : Int   = 0 /** 选中状态的动安动画地址 */
    private var vibrateDuration       : Int   = 0 /** 震动时长 */
    /**
     * Holds the selected nodes in the order they were reached. It is cleared by reset() or by the
     * next ACTION_DOWN, but not on ACTION_UP, so the finished pattern stays drawn after the finger
     * lifts.
     */
    private val nodeList              : ArrayList<NodeView> = ArrayList() /** 保存连接的点 */
    var wrongColor          : Int       = Color.WHITE /** 错误颜色 */

    constructor(context: Context) : super(context) {
        initAttributes(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs, defStyleAttr, 0)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * 从xml中获取属性
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) {
        // Each value read below falls back to the given default when the attribute is absent. For
        // example, the vibration time defaults to 20 and the line colour defaults to transparent.
        val array : TypedArray = context.obtainStyledAttributes(attrs, R.styleable.Lock9View, defStyleAttr, defStyleRes)

        normalDrawable = array.getDrawable(R.styleable.Lock9View_lock9_nodeSrc)

        selectedDrawable = array.getDrawable(R.styleable.Lock9View_lock9_nodeOnSrc)

        nodeSize = array.getDimension(R.styleable.Lock9View_lock9_nodeSize, 0f)

        touchSlop = array.getDimension(R.styleable.Lock9View_lock9_nodeAreaExpand, 0f)

        animationRes = array.getResourceId(R.styleable.Lock9View_lock9_nodeOnAnim, 0)

        lineColor = array.getColor(R.styleable.Lock9View_lock9_lineColor, Color.TRANSPARENT)

        lineWidth = array.getDimension(R.styleable.Lock9View_lock9_lineWidth, 0f)

        padding = array.getDimension(R.styleable.Lock9View_lock9_padding, 0f)

        spacing = array.getDimension(R.styleable.Lock9View_lock9_spacing, 0f)

        autoBridge = array.getBoolean(R.styleable.Lock9View_lock9_autoLink, false)

        vibrateState = array.getBoolean(R.styleable.Lock9View_lock9_enableVibrate, false)

        vibrateDuration = array.getInt(R.styleable.Lock9View_lock9_vibrateTime, 20)

        // Recycling must come after every read, because the TypedArray cannot be used once it is
        // recycled.
        array.recycle()

        // The vibrator is fetched only when vibration is enabled and the view is not in the layout
        // editor. setVibrateState fetches it later if vibration is switched on afterwards.
        if (vibrateState && !isInEditMode) vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        /** 画笔属性设置 */
        paint = Paint(Paint.DITHER_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = lineWidth
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.color = lineColor
        paint.isAntiAlias = true

        /** 创建九个点 */
        for (i in 0..8) {
            // Child position i holds the node with index i + 1. findBridgeNode depends on this
            // when it turns node indexes back into child positions.
            super.addView(NodeView(getContext(), i + 1))
        }

        setWillNotDraw(false) // 默认 viewgroup 是不会重绘的

    }

    /**
     * 画线
     * @param canvas 画布对象
     */
    override fun onDraw(canvas: Canvas) {
        // The wrong colour is used only after the finger has lifted. The colour is chosen again on
        // every draw, so it reverts to lineColor as soon as touching becomes true again.
        if (! touching && wrongState && wrongColor != -1) paint.color = wrongColor
        else paint.color = lineColor

        // Each segment joins node i - 1 to node i. With zero or one node selected, no segment is
        // drawn.
        for (i in 1 until nodeList.size) {
            val start : NodeView = nodeList[i - 1]
            val end : NodeView = nodeList[i]
            canvas.drawLine(start.centerX().toFloat(), start.centerY().toFloat(), end.centerX().toFloat(), end.centerY().toFloat(), paint)
        }

        /** 如果正在滑动则要从最后一个点绘制到当前手指所在的位置 */
        if (touching && nodeList.size > 0) {
            val start : NodeView = nodeList[nodeList.size - 1]
            canvas.drawLine(start.centerX().toFloat(), start.centerY().toFloat(), touchX, touchY, paint)
        }
    }

    /**
     * 触摸事件如下:
     * ACTION_DOWN 如果此时已经画线了,则重置清除所有已连接的点, 重新开始.
     *             如果当前画线为空, 则再滑动到某个点的时候 会触发该点的选中状态,并写入 nodeList
     * ACTION_MOVE 滑动到某个点的时候 会触发该点的选中状态,并写入 nodeList
     * ACTION_UP   触发回调 [callback], 子view的选中状态置为正常状态. 画线状态置为否,画布再重绘一下
     * 记录下手指现在的坐标,这样在未连接完成的情况下会画到手指的位置
     * 滑动到某个点的时候 会触发该点的选中状态,并写入 nodeList
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // ACTION_UP sets touching to false, so the first DOWN of a new gesture wipes the
                // previous pattern. A DOWN that arrives while touching is still true keeps the
                // list.
                if (e.action == MotionEvent.ACTION_DOWN && ! touching) {
                    nodeList.clear()
                }

                touching = true

                touchX = e.x
                touchY = e.y

                val node : NodeView? = findNodeAt(touchX, touchY)

                // Nodes already touched are skipped, so a node appears at most once in one
                // gesture.
                if (node != null && !node.isTouched) {
                    if (nodeList.size > 0 && autoBridge) {
                        // The bridge node is added before the target so the order stays start,
                        // middle, end. For example, going from 1 to 3 records 1, 2, 3. A middle
                        // node that is already selected is not added again.
                        val bridgeNode : NodeView? = findBridgeNode(nodeList[nodeList.size - 1], node)
                        if (bridgeNode != null && !bridgeNode.isTouched) {
                            // Passing true for the bridge flag suppresses vibration for the node
                            // that was filled in automatically.
                            bridgeNode.setState(true, true)
                            nodeList.add(bridgeNode)
                        }
                    }
                    node.setState(true, false)
                    nodeList.add(node)
                }
                if (nodeList.size > 0) invalidate()
            }
            MotionEvent.ACTION_UP -> {
                // An ACTION_UP with nothing selected does nothing at all, and the callback is not
                // called.
                if (nodeList.size > 0) {
                    touching = false
                    notifyCallback()

                    // Only the children's look is reset. nodeList is kept, so the lines stay
                    // visible until the next gesture or reset().
                    for (i in 0 until childCount) (getChildAt(i) as NodeView).setState(false, false)

                    invalidate()
                }
            }
        }
        // Returning true consumes ACTION_DOWN, which makes the following MOVE and UP events arrive
        // here.
        return true
    }

    /**
     * 测量子view的大小
     * @param widthMeasureSpec 宽度模式及其大小
     * @param heightMeasureSpec 高度模式及其大小
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the width spec is used and the view is always square, so the height spec has no
        // effect.
        val size : Int = measureSize(widthMeasureSpec)
        setMeasuredDimension(size, size)
    }

    /**
     * 布局子view的位置
     * @param is_changed 是否需要重新布局, 当该view的大小有变化时 is_changed == true
     * @param l left
     * @param t top
     * @param r right
     * @param b bottom
     */
    override fun onLayout(is_changed: Boolean, l : Int, t : Int, r : Int, b : Int) {
        /** 要求系统测量确定了宽高 */
        if (is_changed) {
            if (nodeSize > 0) {
                // When nodeSize is set, the width is split into three equal cells and each node is
                // centred in its cell. i / 3 picks the vertical cell and i % 3 the horizontal one.
                // Example: width 300 and nodeSize 60 give cells of 100, so child 0 spans 20..80
                // and child 1 starts at 120.
                val cellWidth : Float = ((r - l) / 3).toFloat()
                var i = 0
                while (i < 9) {
                    val child : NodeView = getChildAt(i) as NodeView
                    val column = i / 3
                    val row = i % 3
                    val cl = (row * cellWidth + (cellWidth - nodeSize) / 2).toInt()
                    val ct = (column * cellWidth + (cellWidth - nodeSize) / 2).toInt()
                    val cr = (cl + nodeSize).toInt()
                    val cb = (ct + nodeSize).toInt()
                    child.layout(cl, ct, cr, cb)
                    i++
                }
            } else {
                // Without nodeSize, the nodes fill the width minus the padding on both sides and
                // the two gaps. Example: width 300, padding 15 and spacing 15 give (300 - 30 - 30)
                // / 3 = 80, so child 1 spans 110..190 horizontally.
                val cellWidth : Float = (r - l - 
                                        padding * 2 - spacing * 2) / 3
                var i = 0
                while (i < 9) {
                    val column = i / 3
                    val row = i % 3
                    val child : NodeView = getChildAt(i) as NodeView
                    val cl = (row * (cellWidth + spacing) + padding).toInt()
                    val ct = (padding + column * (cellWidth + spacing)).toInt()
                    val cr = (cl + cellWidth).toInt()
                    val cb = (ct + cellWidth).toInt()
                    /** 调用点的layout 确定左上右下坐标 */
                    child.layout(cl, ct, cr, cb)
                    ++i
                }
            }
        }
    }

     /**
     * 设置链接线的颜色
     * @param lineColor color int
     */
    fun setLineColor(lineColor: Int) {
         this.lineColor = lineColor
         // onDraw sets the paint colour again from lineColor or wrongColor, so this value mainly
         // matters through the lineColor field.
         paint.color = lineColor
    }

    /**
     * 设置连接线的宽度
     * @param lineWidth dp
     */
    fun setLineWidth(lineWidth: Int) {
        // Converts dp to pixels, rounded to the nearest whole pixel. Example: 3 dp at density 2.0
        // gives 6.5, which becomes 6.
        this.lineWidth = (lineWidth * resources.displayMetrics.density + 0.5f).toInt().toFloat()
        paint.strokeWidth = this.lineWidth
    }

    /**
     * 设置是否震动
     * @param state true: 震动 false: 不震动
     */
    fun setVibrateState(state: Boolean) {
        vibrateState = state
        if (vibrateState && vibrator == null) {
            vibrator = getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    /**
     * 设置是否在错误状态 true: 置为错误状态 [wrongColor] 作为画笔最终的颜色绘制
     * @param state 是否开启了错误状态
     */
    fun setWrongState(state: Boolean) {
        wrongState = state
        // The redraw applies the new colour at once, but only while no gesture is in progress.
        invalidate()
    }

    /**
     * 设置是否在正在滑动中
     * @param state true: 正在滑动
     */
    fun setTouching(state: Boolean) {
        // Only the flag changes and no redraw is requested. The flag also decides whether the next
        // ACTION_DOWN clears the pattern.
        touching = state
    }

    /**
    * 是否正在画线
    * @return true: 正在画线
    */
    val isTouching: Boolean
        get() {
            return touching
        }

    /**
     * 是否是错误状态
     * @return true: 错误状态
     */
    val isWrongState: Boolean
        get() {
            return wrongState
        }

    /**
     * 重置所有已连接点,并重绘自己(view)
     */
    fun reset() {
        nodeList.clear()
        invalidate()
    }

    /**
     * 获取所有选中的点的位置
     * @return the nodes selected
     */
    private fun getSelectedIds(): IntArray {
        val nodeIds = IntArray(nodeList.size)
        for (i in nodeIds.indices) {
            // Nodes are numbered 1..9; reported 0-based, like the default pattern view, so one
            // stored pattern matches on every pattern theme.
            nodeIds[i] = nodeList[i].index - 1
        }
        return nodeIds
    }

    /**
     * 获取到点之后的回调
     */
    private fun notifyCallback() {
        if (callback != null) {
            // The callback runs synchronously inside ACTION_UP, before the children are set back
            // to normal.
            callback!!(getSelectedIds())
        }
    }

    /**
     * 获取view测量以后的size, 考虑了wrap_content 和 match_parent
     */
    private fun measureSize(measureSpec: Int): Int {
        var result = 0

        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)

        // AT_MOST and EXACTLY both take the full spec size. UNSPECIFIED leaves the result at 0.
        if (specMode == View.MeasureSpec.AT_MOST) {
            result = specSize
        } else if (specMode != View.MeasureSpec.UNSPECIFIED && specMode == View.MeasureSpec.EXACTLY) {
            result = specSize
        }

        return result
    }

    /**
     * 设置子view点的背景(默认,点击两种状态)
     * @param normalDrawable 默认状态下显示的图片
     * @param selectedDrawable 点击状态下显示的图片
     */
    fun setNodeDrawables(normalDrawable: Drawable?, selectedDrawable: Drawable?) {
        if (normalDrawable != null) this.normalDrawable = normalDrawable
        if (selectedDrawable != null) this.selectedDrawable = selectedDrawable

        // With no children, nine nodes are created. With exactly nine, all of them get the normal
        // drawable again, and the selected drawable takes effect on the next setState. Any other
        // child count changes only the stored drawables.
        if (childCount == 0) {
            for (i in 0..8) {
                super.addView(NodeView(getContext(), i + 1))
            }
        } else if (childCount == 9) {
            for (i in 0..8) {
                val nodeView : NodeView = getChildAt(i) as NodeView
                nodeView.setBackgroundDrawable(this.normalDrawable)
            }
        }
    }

    /**
     * 获取手指滑动时,当前所在位置上的点
     * @param x 手指的x坐标
     * @param y 手指的y坐标
     * @return 所在位置上的点, 没有则为 null
     */
    private fun findNodeAt(x: Float, y: Float): NodeView? {
        val size : Int = childCount

        for (i in 0 until size) {
            val node : NodeView = getChildAt(i) as NodeView
            // The hit box is the node's bounds grown by touchSlop on every side. Left and top
            // edges are inclusive, right and bottom edges exclusive. When grown boxes overlap, the
            // child with the lowest position wins.
            if (x >= node.left - touchSlop
                    && x <  node.right + touchSlop
                    && y >= node.top - touchSlop
                    && y <  node.bottom + touchSlop) return node
        }
        return null
    }

    /**
     * 获取两个点之间桥接的点, 比如连接 1 -> 3 其实是连接了 1 -> 2 -> 3
     * @param startNode 起始点
     * @param endNode 结束点
     * @return 桥接的点, 没有则为 null
     */
    private fun findBridgeNode(startNode: NodeView, endNode: NodeView): NodeView? {
        var start : NodeView = startNode
        var end : NodeView = endNode

        // Ordering the pair by index makes the result the same for either drawing direction.
        if (start.index > end.index) {
            val temp : NodeView = end
            end = start
            start = temp
        }

        // There are three cases. A row move starts in the left column (index 1, 4 or 7) and spans
        // 2, giving index start + 1 at child position start; for example, 4 to 6 gives 5. A column
        // move starts in the top row and spans 6, giving index start + 3 at position start + 2;
        // for example, 2 to 8 gives 5. The diagonals 1 to 9 and 3 to 7 give child 4, which is
        // index 5.
        return if (start.index % 3 == 1 && end.index - start.index == 2) getChildAt(start.index) as NodeView
        else if (start.index <= 3 && end.index - start.index == 6) getChildAt(start.index + 2) as NodeView
        else if (start.index == 1 && end.index == 9 || start.index == 3 && end.index == 7) getChildAt(4) as NodeView
        else null
    }

    /**
     * 链接的点
     */
    private inner class NodeView(context: Context, val index: Int) : View(context) {
        /**
         * Only setState changes this flag. It is the per-gesture guard used in onTouchEvent.
         */
        var isTouched = false
            private set

        /**
         * @param index The index.
         */
        init {
            // The init block runs while the NodeView is being constructed, so it picks up whatever
            // normalDrawable the outer view holds at that moment.
            setBackgroundDrawable(normalDrawable)
        }

        /**
         * 设置子view的选中状态 子view就是这个九宫格的每一个点
         * 当手指在Lock9View区域内滑动时 只要判断出来 当前手指放在某个点上面
         * 就调用那个子view的setState方法.
         *
         * @param isTouched The touched.
         * @param bridge 是否为自动桥接的点(桥接的点不震动)
         */
        fun setState(isTouched: Boolean, bridge: Boolean) {
            try {
                // Repeated calls with the same state return early, so the animation and vibration
                // fire only on a real change.
                if (this.isTouched == isTouched) return

                this.isTouched = isTouched

                // Without a selected drawable, the background is left as it is in both states.
                if (selectedDrawable != null) {
                    setBackgroundDrawable(if ((isTouched)) selectedDrawable else normalDrawable)
                }

                if (animationRes != 0) {
                    if (isTouched) startAnimation(AnimationUtils.loadAnimation(getContext(), animationRes))
                    else clearAnimation()
                }

                // Vibration happens only when a node the finger reached directly becomes selected,
                // not when it is deselected.
                if (vibrateState && !bridge && isTouched) {
                    try { vibrator!!.vibrate(vibrateDuration.toLong()) } catch (e : Exception) {}
                }
            } catch (e : Resources.NotFoundException) {}
        }

        /**
         * 获取自己(这个点),中心点的x坐标
         * @return center x coordinate.
         */
        fun centerX(): Int {
            // The centre uses the view's layout position inside the parent, with integer division.
            // For example, left 20 and right 80 give 50. onDraw uses this value as a line
            // endpoint.
            return (left + right) / 2
        }

        /**
         * 获取自己(这个点),中心点的y坐标
         * @return center y coordinate.
         */
        fun centerY(): Int {
            return (top + bottom) / 2
        }
    }
}
