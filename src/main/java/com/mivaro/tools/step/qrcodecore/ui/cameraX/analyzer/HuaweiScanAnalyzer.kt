/*
 * CameraX hands each frame to analyze, which always closes it and, while reporting is on, turns it
 * upright as a bitmap. The bitmap's size goes to the listener first, then Scan Kit decodes QR
 * codes; a zoom hint is sent if any code asks for one, then the codes that have text are filtered
 * to those centred in the overlay's frame. The listener's answer decides whether later frames are
 * decoded at all.
 */
package com.mivaro.tools.step.qrcodecore.ui.cameraX.analyzer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis.ScanResult
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.GraphicOverlay

/**
 * Decodes each frame through Scan Kit and reports the codes that lie inside the overlay's frame.
 */
class HuaweiScanAnalyzer(
    private val context: Context,
    private val overlay: GraphicOverlay,
    private val listener: ScanAnalyzerListener
) : ImageAnalysis.Analyzer {

    private val options = HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create()
    /**
     * Once the listener returns false, later frames are closed without decoding; nothing here
     * turns reporting back on.
     */
    private var reporting = true

    override fun analyze(image: ImageProxy) {
        // use closes the ImageProxy even if decoding throws, and CameraX waits for that close
        // before it delivers the next frame.
        image.use {
            if (reporting) {
                analyze(upright(it))
            }
        }
    }

    private fun upright(image: ImageProxy): Bitmap {
        val bitmap = image.toBitmap()
        val degrees = image.imageInfo.rotationDegrees
        if (degrees == 0) {
            return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        // Rotating by rotationDegrees makes the bitmap upright, so a 640x480 frame at 90 degrees
        // becomes 480x640.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun analyze(bitmap: Bitmap) {
        listener.onPreviewSize(bitmap.width, bitmap.height)
        val scans = ScanUtil.decodeWithBitmap(context, bitmap, options)
        if (scans.any { it.zoomValue > 1.0 }) {
            listener.onZoomPreview()
        }
        // Codes with no text are dropped here, so they appear in neither list.
        val originList = scans.filter { !it.originalValue.isNullOrEmpty() }.map { ScanResult(it.originalValue, it.borderRect) }
        val frame = overlay.mapRect(bitmap.width, bitmap.height, 0)
        // A code counts as inside when its centre is inside, even if its edges cross the frame.
        val results = originList.filter { frame.contains(it.rect.exactCenterX(), it.rect.exactCenterY()) }
        // Frames with no code in the frame never reach the listener, and reporting stays as it
        // was.
        if (results.isNotEmpty()) {
            reporting = listener.onScanResult(bitmap, originList, results)
        }
    }
}
