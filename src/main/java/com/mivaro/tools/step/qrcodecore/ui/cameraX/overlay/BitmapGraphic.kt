package com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay

import android.graphics.Bitmap
import android.graphics.Canvas

/** The frozen frame, drawn through the overlay's image-to-view transform. */
class BitmapGraphic(overlay: GraphicOverlay, private val bitmap: Bitmap) : GraphicOverlay.Graphic(overlay, "") {
    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, imageMatrix, null)
    }
}
