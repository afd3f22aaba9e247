package com.mivaro.tools.step.qrcodecore.ui.cameraX

/** With debug on, a single result gets its marker too. Off unless set. */
object ScanDebug {
    private var debug = false

    fun isDebug() = debug

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }
}
