package com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay

interface OverlayClickCallback {
    fun onResultClick(result: String)

    /** Asks for the torch on or off; true when it could be switched. */
    fun onFlashLightClick(enable: Boolean): Boolean
}
