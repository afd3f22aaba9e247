package com.mivaro.tools.step.qrcodecore.ui.cameraX

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.media.Image
import android.view.MotionEvent
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/** A white frame with a QR code (5 px a module, 145 px square) for each value, its corner at the point. */
fun qrFrame(width: Int, height: Int, vararg codes: Pair<String, Point>): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(Color.WHITE)
    val black = IntArray(25) { Color.BLACK }
    for ((value, at) in codes) {
        val modules = QRCodeWriter().encode(value, BarcodeFormat.QR_CODE, 0, 0)
        for (y in 0 until modules.height) for (x in 0 until modules.width) {
            if (modules[x, y]) bitmap.setPixels(black, 0, 5, at.x + x * 5, at.y + y * 5, 5, 5)
        }
    }
    return bitmap
}

/** A camera frame as CameraX hands it to an analyzer; its bitmap is as the sensor saw it. */
class FakeFrame(private val bitmap: Bitmap, private val rotation: Int = 0) : ImageProxy {
    var closed = false
    override fun close() { closed = true }
    override fun getCropRect() = Rect(0, 0, width, height)
    override fun setCropRect(rect: Rect?) = Unit
    override fun getFormat() = android.graphics.ImageFormat.YUV_420_888
    override fun getHeight() = bitmap.height
    override fun getWidth() = bitmap.width
    override fun getPlanes() = emptyArray<ImageProxy.PlaneProxy>()
    override fun getImage(): Image? = null
    override fun toBitmap() = bitmap
    override fun getImageInfo() = object : ImageInfo {
        override fun getTagBundle() = TagBundle.emptyBundle()
        override fun getTimestamp() = 0L
        override fun getRotationDegrees() = rotation
        override fun populateExifData(exifBuilder: ExifData.Builder) = Unit
    }
}

/** A tap (or a drag, when the points differ) handed to the overlay's touch handling. */
fun tap(handle: (MotionEvent) -> Boolean, x: Float, y: Float, upX: Float = x): Boolean {
    handle(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
    return handle(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, upX, y, 0))
}

@Suppress("UNCHECKED_CAST")
fun <T> Any.field(name: String): T = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T
