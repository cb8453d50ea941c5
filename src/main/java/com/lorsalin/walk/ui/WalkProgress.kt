/*
 * Draws a 270-degree gauge: a faint track arc, a white arc covering the progress fraction, and a
 * ring of short ticks lit up to the same fraction. onSizeChanged stores the size and sets the arc
 * bounds that onDraw relies on. setProgress caps the value at 1 and requests a redraw.
 */
package com.lorsalin.walk.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.lorsalin.video.common.ViewUtils

class WalkProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var viewWidth = 0
    private var viewHeight = 0
    private var progress: Float = 0f
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 5f
        strokeCap = Paint.Cap.ROUND
    }
    private val trackColor = Color.parseColor("#66FFFFFF")
    private val progressColor = Color.WHITE

    private val arcBounds = RectF()

    /**
     * Tick length in pixels; it also sets the arc inset, so the ticks and the arc scale together.
     */
    private val tickLength = ViewUtils.dipToPx(10f)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // 绘制圆弧背景
        paint.strokeWidth = ViewUtils.dipToPx(8f)
        paint.color = trackColor
        // The start angle of -225 is measured clockwise from three o'clock, which places it at the
        // lower left; a 270-degree sweep ends at the lower right and leaves the gap at the bottom.
        canvas?.drawArc(arcBounds, -225f, 270f, false, paint)

        // 绘制圆弧进度
        paint.color = progressColor
        // The sweep scales with progress, e.g. 0.5 draws 135 degrees.
        canvas?.drawArc(arcBounds, -225f, 270f * progress, false, paint)

        // 绘制刻度
        paint.strokeWidth = 5f
        canvas?.translate(viewWidth / 2f, viewHeight / 2f) // 将坐标系移动到视图中心
        canvas?.rotate(-225f) // 设置起始角度
        val radius = viewWidth / 2f - 10f
        // i runs from -225 to 45, giving 91 ticks 3 degrees apart. A tick is lit when its offset
        // fraction is at most progress, e.g. at 0.5 the offsets 0 to 135 light 46 ticks.
        for (i in -225..45 step 3) {
            paint.color = if ((i + 225) * 1.0f / 270 <= progress) progressColor else trackColor
            canvas?.drawLine(radius, 0f, radius - tickLength, 0f, paint) // 绘制线条
            canvas?.rotate(3f) // 每次旋转 3 度
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        // An inset of 2.5 tick lengths keeps the arc inside the ring of ticks, which is drawn
        // inward from the radius.
        val padding = 2.5f * tickLength
        arcBounds.set(padding, padding, w - padding, h - padding)
    }

    fun setProgress(progress: Float) {
        // Only the upper bound is enforced, so any value above 1 draws as full.
        this.progress = progress.coerceAtMost(1f)
        invalidate() // 请求重绘
    }
}
