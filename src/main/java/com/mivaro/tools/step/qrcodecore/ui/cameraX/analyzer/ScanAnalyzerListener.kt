package com.mivaro.tools.step.qrcodecore.ui.cameraX.analyzer

import android.graphics.Bitmap
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis.ScanResult

interface ScanAnalyzerListener {
    /** Scan Kit asks for a closer look. */
    fun onZoomPreview()

    /**
     * The frame and its codes: all of them, and those inside the overlay's frame. Returning false
     * stops further reports.
     */
    fun onScanResult(sourceBitmap: Bitmap, originList: List<ScanResult>, results: List<ScanResult>): Boolean

    fun onPreviewSize(width: Int, height: Int)
}
