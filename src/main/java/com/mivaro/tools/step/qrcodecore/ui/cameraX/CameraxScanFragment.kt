/*
 * Shows a CameraX preview, passes the latest frame to a scan analyzer on one background thread,
 * and draws the decoded codes on a graphic overlay that also handles taps. Once the preview view
 * is laid out, setUpCamera gets the camera provider only if camera permission is granted, and
 * bindCameraUseCases binds preview and analysis to the view lifecycle. Analyzer results go to the
 * ScanResultCallback and are drawn on the main thread. Touches the overlay does not handle drive
 * pinch zoom and tap-to-focus, and analyzer-requested auto zoom shares scaleJob with pinch zoom,
 * so only one zoom change runs at a time.
 */
package com.mivaro.tools.step.qrcodecore.ui.cameraX

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.Display
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.camera.core.ZoomState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.await
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.window.layout.WindowMetricsCalculator
import com.mivaro.smartlife.sdk.qrcodecore_camerax.databinding.FragmentCameraxScanBinding
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis.ScanResult
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analyzer.HuaweiScanAnalyzer
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analyzer.ScanAnalyzerListener
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.BitmapGraphic
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.GraphicOverlay
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.OverlayClickCallback
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.QrResultGraphic
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.ScreenUtils
import callback.ScanResultCallback
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Camera objects, detectors and zoom fields are rebuilt or replaced on each bind, while
 * scanCallback lasts for the whole fragment.
 */
class CameraxScanFragment : Fragment() {

    companion object {
        private const val TAG = "CameraxScanFragment"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Outside that window requireBinding throws,
     * and postScanResults checks it directly.
     */
    private var fragmentBinding: FragmentCameraxScanBinding? = null

    private var preview: Preview? = null
    private var camera: Camera? = null
    /**
     * Created on the first touch that reaches singleTapForFocus and reused for every later event.
     */
    private var gestureDetector: GestureDetector? = null
    /**
     * Created lazily like gestureDetector and kept for the fragment's life.
     */
    private var scaleGestureDetector: ScaleGestureDetector? =null //捏合识别
    /**
     * Stays INVALID_DISPLAY until the preview view is laid out, so display changes before that match
     * no display and are ignored.
     */
    private var displayId: Int = Display.INVALID_DISPLAY
    /**
     * Read only by bindCameraUseCases when it builds cameraSelector.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    private var cameraProvider: ProcessCameraProvider? = null
    private var cameraSelector: CameraSelector? = null
    /**
     * Null until binding succeeds. onScale reads its current value, so pinch zoom does nothing
     * before a camera is bound.
     */
    private var zoomState: LiveData<ZoomState>? = null
    /**
     * Single-threaded, so the analyzer handles frames one at a time, and its callbacks arrive off
     * the main thread.
     */
    private lateinit var cameraExecutor: ExecutorService
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * May be null, in which case results and overlay selections are only logged.
     */
    private var scanCallback: ScanResultCallback? = null

    //屏幕管理
    private val displayManager by lazy {
        // Uses requireContext on first access, so it must first be touched while the fragment is
        // attached, which onViewCreated ensures.
        requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        // Registered with a null handler from onViewCreated, so it runs on the main looper. When
        // the view is already gone, the elvis branch returns Unit and nothing changes.
        override fun onDisplayChanged(displayId: Int) = view?.let { view ->
            if (displayId == this@CameraxScanFragment.displayId) {
                Log.i(TAG, "Rotation changed: ${view.display.rotation}")
                // Only the analysis use case follows rotation. Preview keeps the rotation it was
                // built with.
                imageAnalysis?.targetRotation = view.display.rotation
            }
        } ?: Unit
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        fragmentBinding = FragmentCameraxScanBinding.inflate(
            inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // The camera is bound to the view's lifecycle and is released with it. Analyzer results
        // that arrive after the binding is cleared are not drawn.
        fragmentBinding = null
        super.onDestroyView()
        // Shut down our background executor
        cameraExecutor.shutdown()
        // Unregister the display listener
        displayManager.unregisterDisplayListener(displayListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new executor is made for each view. This pairs with the shutdown in onDestroyView, so
        // a recreated view never reuses a shut-down executor.
        cameraExecutor = Executors.newSingleThreadExecutor()
        // Every time the orientation of device changes, update rotation for use cases
        displayManager.registerDisplayListener(displayListener, null)
        // Posting waits for layout, so previewView.display is non-null when the display id and
        // rotation are read.
        requireBinding().previewView.post {
            setUpCameraAfterLayout()
        }

        requireBinding().graphicOverlay.overlayClickCallback = object :OverlayClickCallback{
            override fun onResultClick(result: String) {
                Log.i("devlog","OverlayClickCallback onClick: $result")
                scanCallback?.onResultSelected(result)
            }

            // Returns true only when a camera is bound and reports a flash unit. Otherwise the
            // torch is untouched and false is returned.
            override fun onFlashLightClick(enable:Boolean): Boolean {
                Log.i("devlog","onFlashLightClick onClick:")

                val cameraLocal = camera
                if (cameraLocal != null && cameraLocal.cameraInfo.hasFlashUnit()) {
                    cameraLocal.cameraControl.enableTorch(enable)
                    return true
                }
                return false
            }
        }

        requireBinding().graphicOverlay.setOnTouchListener { v: View, event: MotionEvent ->
            onOverlayTouch(v,event)
        }
    }

    // Touches not handled by the overlay drive pinch zoom and tap-to-focus
    private fun onOverlayTouch(v: View, event: MotionEvent): Boolean {
        // The overlay gets the first chance at each event. Only unhandled events reach the gesture
        // detectors, and both detectors see the same event.
        val used = requireBinding().graphicOverlay.handleTouch(event)
        if (!used) {
            scalePreview(event)
            singleTapForFocus(event)
        }
        // Always consuming keeps the overlay's touch stream coming, because a view that returns
        // false on ACTION_DOWN gets no later events of that gesture.
        return true
    }

    //取消扫码识别
    private fun unbindAndStopScanning(){
        // Only the analysis use case is unbound, so the preview keeps running. Without permission
        // nothing was bound, so only the overlay state changes.
        if (ContextCompat.checkSelfPermission(requireContext(),Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraProvider?.unbind(imageAnalysis)
        }
        requireBinding().graphicOverlay.setScanning(false)
    }

    //相机布局设置
    private fun setUpCameraAfterLayout(){
        // Recorded so displayListener reacts only to the display this preview is on.
        displayId = requireBinding().previewView.display.displayId
        lifecycleScope.launch {
            setUpCamera()
        }
    }

    /**
     * Freezes the analyzed frame under the overlay. For example, one code with debug off shows
     * only the bitmap, while two codes add two result graphics above it.
     */
    private fun showScanResults(bitmap: Bitmap, list:List<ScanResult>){
        requireBinding().graphicOverlay.clearGraphics()
        // The overlay's coordinate space is set to the bitmap's size so result graphics line up
        // with the frozen frame.
        requireBinding().graphicOverlay.setImageInfo(bitmap.width,bitmap.height,false)
        requireBinding().graphicOverlay.addUnderGraphic(BitmapGraphic(requireBinding().graphicOverlay,bitmap))

        if (list.size > 1 || ScanDebug.isDebug()) {
            list.forEach {
                requireBinding().graphicOverlay.addOverGraphic(QrResultGraphic(requireBinding().graphicOverlay,it))
            }
        }
        // Scanning is turned off before redraw. postInvalidate lets the redraw be queued from any
        // thread.
        requireBinding().graphicOverlay.setScanning(false)
        requireBinding().graphicOverlay.postInvalidate()
    }

    /**
     * Kept in step with the camera by the zoomState observer, so auto zoom steps from the latest
     * applied value.
     */
    private var currentLinearZoom = 1f
    /**
     * Snapshot taken at bind time, which auto zoom falls back to after its limit.
     */
    private var defaultLinearZoom = 1f
    /**
     * Shared by pinch and auto zoom. While it is active, new zoom requests from either path are
     * dropped.
     */
    private var scaleJob: Job? = null
    private fun scalePreview(event: MotionEvent){
        if (scaleGestureDetector == null) {
            scaleGestureDetector = ScaleGestureDetector(requireContext(),object : ScaleGestureDetector.SimpleOnScaleGestureListener(){
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    zoomState?.value?.let { value ->
                        val cameraZoomValue = value.zoomRatio
                        Log.d(
                            "CameraUI",
                            "Scale factor:${detector.scaleFactor} current:${cameraZoomValue} linear:${value.linearZoom} maxZoomRatio:${value.maxZoomRatio} minZoomRatio:${value.minZoomRatio}",
                        )
                        // Example: ratio 2.0 with scaleFactor 1.1 gives 2.2. With maxZoomRatio 8,
                        // 7.5 × 1.2 = 9.0 is clamped to 8.0.
                        var scaleValue = cameraZoomValue * detector.scaleFactor
                        val maxValue = value.maxZoomRatio
                        val minValue = value.minZoomRatio
                        if (scaleValue > maxValue) {
                            scaleValue = maxValue
                        }
                        if (scaleValue < minValue) {
                            scaleValue = minValue
                        }
                        // Returning true while a zoom is still applying marks the step as handled,
                        // so the detector starts its next factor from here and this step's
                        // movement is lost.
                        if (scaleJob?.isActive == true) {
                            return true
                        }
                        // Awaiting the future keeps scaleJob active until CameraX finishes the
                        // zoom, which is what throttles the gesture. Failures, such as a zoom
                        // replaced by a newer one, are only printed.
                        scaleJob = lifecycleScope.launch {
                            try {
                                Log.i("devlog", "onZoomPreview: cameraZoomValue:$cameraZoomValue")
                                camera?.cameraControl?.setZoomRatio(scaleValue)?.await()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    return true
                }
            })
        }
        Log.i("CameraUI","scalePreview onTouchEvent")
        // Every unhandled touch is fed in, since the detector needs the whole gesture to compute a
        // scale factor.
        scaleGestureDetector?.onTouchEvent(event)
    }


    //手势识别
    private fun singleTapForFocus(event: MotionEvent){
        if (gestureDetector == null) {
            gestureDetector = GestureDetector(requireContext(),object: GestureDetector.SimpleOnGestureListener(){

                // Fires only after the detector rules out a double tap. Coordinates are copied
                // first so the coroutine doesn't keep the event object.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    Log.i("CameraUI", "Single tap confirmed with event:$e")
                    val x = e.x
                    val y = e.y
                    lifecycleScope.launch {
                        focusOnPosition(x,y,true)
                    }
                    return super.onSingleTapConfirmed(e)
                }
            })
        }
        gestureDetector?.onTouchEvent(event)
    }


    //聚焦
    private suspend fun focusOnPosition(x:Float,y:Float,needOverlay:Boolean = false){
        Log.i("CameraUI", "focusPosition x:$x y:$y")
        //设置焦点
        val point: MeteringPoint = requireBinding().previewView.meteringPointFactory.createPoint(x,y)
        // FLAG_AF requests autofocus only, so exposure and white balance are not metered at the
        // point.
        val focusMeteringAction = FocusMeteringAction.Builder(point,FocusMeteringAction.FLAG_AF).build()
        try {
            Log.i("CameraUI", "Focus camera")
            // Returns without focusing when no camera is bound.
            val future = camera?.cameraControl?.startFocusAndMetering(focusMeteringAction) ?: return
            // Suspends until focusing completes. A newer focus request cancels this one and
            // throws, which the catch below absorbs.
            val focusMeteringResult = future.await()
            if (focusMeteringResult?.isFocusSuccessful == true) {
                Log.i("CameraUI", "Focus camera success")
            }
        }catch (e:Exception) {
            Log.e("CameraUI", "Error focus camera:e")
        }
    }


    /** Builds the preview and analysis use cases and binds them to the camera. */
    @SuppressLint("UnsafeOptInUsageError")
    private fun bindCameraUseCases() {

        // Get screen metrics
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireContext()).bounds
        Log.i(TAG, "Screen metrics: ${metrics.width()} x ${metrics.height()}")

        val screenAspectRatio = ScreenUtils.aspectRatio(metrics.width(), metrics.height())
        Log.i(TAG, "Preview aspect ratio: $screenAspectRatio")

        // Valid because this runs after layout, through setUpCameraAfterLayout or a posted
        // restart.
        val rotation = requireBinding().previewView.display.rotation

        // CameraSelector
        cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // Preview
        preview = Preview.Builder()
            // Set initial target rotation
            .setTargetRotation(rotation)
            .setTargetResolution(Size(1080,1920))
            .build()

        // ImageAnalysis
        imageAnalysis = ImageAnalysis.Builder()
            .setTargetResolution(Size(1080,1920))
            // Set initial target rotation, we will have to call this again if rotation changes
            // during the lifecycle of this use case
            .setTargetRotation(rotation)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
            .build()
        // Analyzer callbacks arrive on cameraExecutor. UI work and the auto zoom's check of
        // scaleJob are moved to the main thread, where pinch zoom checks it, and zoom goes through
        // lifecycleScope.
        imageAnalysis?.setAnalyzer(cameraExecutor,HuaweiScanAnalyzer(requireContext(),requireBinding().graphicOverlay,object : ScanAnalyzerListener{
            // Returns Unit once the fragment has left its activity.
            override fun onZoomPreview() = activity?.runOnUiThread {
                // Runs on the main thread, so the check and assignment of scaleJob cannot race
                // with pinch zoom.
                if (scaleJob?.isActive == true) {
                    return@runOnUiThread
                }
                scaleJob = lifecycleScope.launch {
                    try {
                        // Step the linear zoom up and fall back to the default once it gets too large
                        var cameraZoomValue = currentLinearZoom + 0.03f
                        // Example: starting at 0.34, each request adds 0.03. From 0.79 the next
                        // value would be 0.82, which exceeds 0.8, so zoom returns to
                        // defaultLinearZoom.
                        if (cameraZoomValue > 0.8f) {
                            cameraZoomValue = defaultLinearZoom
                        }
                        Log.i("devlog", "onZoomPreview: cameraZoomValue:$cameraZoomValue")
                        camera?.cameraControl?.setLinearZoom(cameraZoomValue)?.await()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } ?: Unit

            // The callback gets both lists as plain values, but only results is drawn over the
            // frame.
            override fun onScanResult(
                sourceBitmap: Bitmap,
                originList: List<ScanResult>,
                results: List<ScanResult>
            ):Boolean {
                Log.i("devlog","scan originList: $originList ,results:$results")
                scanCallback?.onScanResults(originList.map { it.value() },results.map { it.value() })
                postScanResults(sourceBitmap,results)
                return false
            }

            override fun onPreviewSize(width: Int, height: Int) {}
        }))

        // Must unbind the use-cases before rebinding them
        cameraProvider?.unbindAll()
        // Previous camera-state and zoom observers are removed before rebinding so repeated
        // setUpCamera calls don't stack them.
        camera?.let { removeCameraStateObservers(it.cameraInfo) }
        // If cameraProvider is null, camera becomes null and the non-null assertion on cameraInfo
        // throws into this catch, so no observers are attached.
        try {
            // A variable number of use-cases can be passed here -
            // camera provides access to CameraControl & CameraInfo
            camera = cameraProvider?.bindToLifecycle(
                viewLifecycleOwner, cameraSelector!!, preview, imageAnalysis
            )
            // Attach the viewfinder's surface provider to preview use case
            preview?.setSurfaceProvider(requireBinding().previewView.surfaceProvider)
            // Observe camera state
            observeCameraState(camera?.cameraInfo!!)
            // A fresh LiveData from the newly bound camera. onScale reads its value directly.
            zoomState = camera?.cameraInfo?.zoomState
            // 0.34 is used when the zoom state has no value yet, and it also becomes the auto zoom
            // fallback.
            currentLinearZoom = zoomState?.value?.linearZoom ?: 0.34f
            defaultLinearZoom = currentLinearZoom

            // Tracks zoom changes from pinch, auto zoom or the camera itself, so the next auto
            // zoom step starts from the applied value.
            zoomState?.observe(viewLifecycleOwner, {
                Log.i("devlog", "bindCameraUseCases: zoomState:${it.zoomRatio} ${it.linearZoom}")
                currentLinearZoom = it.linearZoom
            })
        } catch (exc: Exception) {
            Log.e(TAG, "Use case binding failed", exc)
        }
    }

    /**
     * Only logs state changes and errors. No camera state triggers a rebind or UI change here.
     */
    private fun observeCameraState(cameraInfo: CameraInfo) {

        cameraInfo.cameraState.observe(viewLifecycleOwner) { cameraState ->
            when (cameraState.type) {
                CameraState.Type.PENDING_OPEN -> {
                    Log.i(TAG, "CameraState: Pending Pending Open")
                }
                CameraState.Type.OPENING -> {
                    Log.i(TAG, "CameraState: Pending Opening")
                }
                CameraState.Type.OPEN -> {
                    Log.i(TAG, "CameraState: Open")
                }
                CameraState.Type.CLOSING -> {
                    Log.i(TAG, "CameraState: Closing")
                }
                CameraState.Type.CLOSED -> {
                    Log.i(TAG, "CameraState: Closed")
                }
            }

            // Errors can come with any state type and are logged separately from it, all at info
            // level.
            cameraState.error?.let { error ->
                when (error.code) {
                    CameraState.ERROR_STREAM_CONFIG -> {
                        Log.i(TAG, "Stream config error")
                    }
                    CameraState.ERROR_CAMERA_IN_USE -> {
                        Log.i(TAG, "Camera in use")
                    }
                    CameraState.ERROR_MAX_CAMERAS_IN_USE -> {
                        Log.i(TAG, "Max cameras in use")
                    }
                    CameraState.ERROR_OTHER_RECOVERABLE_ERROR -> {
                        Log.i(TAG, "Other recoverable error")
                    }
                    CameraState.ERROR_CAMERA_DISABLED -> {
                        Log.i(TAG, "Camera disabled")
                    }
                    CameraState.ERROR_CAMERA_FATAL_ERROR -> {
                        Log.i(TAG, "Fatal error")
                    }
                    CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED -> {
                        Log.i(TAG, "Do not disturb mode enabled")
                    }
                }
            }
        }
    }

    /**
     * Removes only observers registered with viewLifecycleOwner on this camera's LiveData.
     */
    private fun removeCameraStateObservers(cameraInfo: CameraInfo) {
        cameraInfo.cameraState.removeObservers(viewLifecycleOwner)
        cameraInfo.zoomState.removeObservers(viewLifecycleOwner)
    }


    /**
     * Gets the camera provider once the camera permission is granted, binds the use cases
     * and starts scanning.
     */
    @SuppressLint("MissingPermission")
    private suspend fun setUpCamera(){
        // Without permission it returns without binding, and the overlay is not put into scanning
        // mode.
        if (ContextCompat.checkSelfPermission(requireContext(),Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED){
            val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
            // Suspends on the main thread through lifecycleScope until the process-wide provider
            // is ready.
            cameraProvider = cameraProviderFuture.await()
            // Bind the camera use cases
            bindCameraUseCases()
            // Runs even when binding failed inside bindCameraUseCases, because that failure is
            // caught and only logged.
            requireBinding().graphicOverlay.setScanning(true)
        }
    }


    private fun postScanResults(sourceBitmap: Bitmap, list:List<ScanResult>) {
        // The overlay must be changed on the main thread, and this is called from the analyzer
        // thread. A result that arrives after the view is destroyed is not drawn.
        requireActivity().runOnUiThread {
            if (fragmentBinding != null) showScanResults(sourceBitmap,list)
        }
    }

    /**
     * Posting defers the offset until the preview view is laid out. requireBinding is called
     * first, so calling this without a view throws.
     */
    fun updateTopOffset(offsetPx: Int) {
        requireBinding().previewView.post {
            requireBinding().graphicOverlay.setTopOffset(offsetPx)
        }
    }

    /**
     * Clears the overlay and sets up the camera and scanning again.
     */
    fun startSpotAndShowRect() {
        // setUpCamera rebinds both use cases after unbindAll, so this also resumes analysis after
        // stopAnalysis.
        requireBinding().previewView.post {
            restartSpotAndCamera()
        }
    }

    private fun restartSpotAndCamera() {
        requireBinding().graphicOverlay.clearGraphics()
        lifecycleScope.launch {
            setUpCamera()
        }
    }


    /**
     * Stops analysis but keeps the preview showing, and takes the overlay out of scanning mode.
     */
    fun stopAnalysis() {
        requireBinding().previewView.post {
            unbindAndStopScanning()
        }
    }

    /**
     * Stored on the fragment, not the view, so it survives view recreation and may be set before
     * the view exists.
     */
    fun setScanResultCallback(callback: ScanResultCallback) {
        this.scanCallback = callback
    }

    /**
     * Throws NullPointerException outside onCreateView to onDestroyView, which is why late
     * callbacks check fragmentBinding instead.
     */
    private fun requireBinding(): FragmentCameraxScanBinding {
        return fragmentBinding!!
    }
}
