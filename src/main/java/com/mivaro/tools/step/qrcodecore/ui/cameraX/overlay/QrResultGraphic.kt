/*
 * Draws a 16 dp green disc with a white ring at a decoded code's centre, mapped from bitmap to
 * view coordinates, and counts a touch as a hit when it lands inside that circle.
 */
package com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis.ScanResult
import utils.DensityUtils

/** A marker on a decoded code; a tap on it selects the code's value. */
class QrResultGraphic(overlay: GraphicOverlay, private val result: ScanResult) :
    GraphicOverlay.Graphic(overlay, result.value()) {

    private val radius = DensityUtils.dp2px(overlay.context, 16).toFloat()
    private val paint = Paint().apply { isAntiAlias = true }

    /**
     * A getter, so the centre is recomputed on every read and follows the overlay's current
     * transform.
     */
    private val centerX get() = toViewX(result.rect.exactCenterX())
    private val centerY get() = toViewY(result.rect.exactCenterY())

    override fun draw(canvas: Canvas) {
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#4CAF50")
        canvas.drawCircle(centerX, centerY, radius, paint)
        paint.style = Paint.Style.STROKE
        // The ring is a quarter of the radius wide, so 10 px for a 40 px radius, and half of it
        // lies outside the disc.
        paint.strokeWidth = radius / 4
        paint.color = Color.WHITE
        canvas.drawCircle(centerX, centerY, radius, paint)
    }

    override fun hitTest(eventX: Float, eventY: Float): Boolean {
        val dx = eventX - centerX
        val dy = eventY - centerY
        // Comparing squared distances avoids a square root; a touch exactly on the edge still
        // counts.
        return dx * dx + dy * dy <= radius * radius
    }
}
