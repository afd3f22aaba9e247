package com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis

import android.graphics.Rect

/** A decoded code: its value and where it lies in the frame's bitmap. */
class ScanResult(private val value: String, val rect: Rect) {
    fun value() = value

    override fun toString() = "ScanResult($value, $rect)"
}
