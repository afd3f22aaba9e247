/*
 * Drives CameraxScanFragment end to end against Robolectric's camera service. addCamera registers
 * one back camera, open attaches the fragment to a new activity with a callback that records scans
 * and selections in results, and idleUntil runs main-looper work until a condition holds. The long
 * test goes through binding, zoom, pinch, focus, torch, scanning, rescanning, top offset, and
 * detach and reattach in that order, each step starting from the state the previous one left.
 * Frames are handed straight to the analyzer that ImageAnalysis subscribed, and private state is
 * read by reflection through field.
 */
package com.mivaro.tools.step.qrcodecore.ui.cameraX

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.util.Size
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.core.ZoomState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import callback.ScanResultCallback
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analyzer.ScanAnalyzerListener
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.GraphicOverlay
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.StreamConfigurationMapBuilder

/** The scan screen on a back camera with a flash unit, stood in for by Robolectric's camera manager. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class CameraxScanFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Callback calls as text, in the order they arrive.
     */
    private val results = mutableListOf<String>()

    private fun addCamera() {
        // Sets the characteristics the test relies on, among them a flash unit for the torch step
        // and a maximum digital zoom of 4 for the pinch step.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
            set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            // Each of the three formats is offered at both sizes, six outputs in all.
            val sizes = StreamConfigurationMapBuilder.newBuilder()
            // HAL formats: PRIVATE, YUV_420_888, JPEG
            for (size in listOf(Size(1920, 1080), Size(640, 480))) for (format in intArrayOf(0x22, 0x23, 0x21)) sizes.addOutputSize(format, size)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
            set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 1920, 1080))
        }
        shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", characteristics)
    }

    private fun open(): CameraxScanFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CameraxScanFragment()
        // The callback is set before the fragment is added, so it is already in place when any
        // result arrives.
        fragment.setScanResultCallback(object : ScanResultCallback {
            // Both lists are sorted so that the recorded text doesn't depend on the order in which
            // codes are found.
            override fun onScanResults(originValues: List<String>, values: List<String>) { results += "scan ${originValues.sorted()} ${values.sorted()}" }
            override fun onResultSelected(value: String) { results += "selected $value" }
        })
        // commitNow creates the fragment's view synchronously, but camera binding finishes later,
        // so callers wait with idleUntil.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Checks condition and, while it is false, runs queued main-looper tasks and sleeps 10 ms,
     * until it holds or timeout ms pass; it never fails on its own, so the following assertion
     * does, and a condition of false simply idles for the whole timeout.
     */
    private fun idleUntil(timeout: Long = 10000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeout
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives work off the main thread time to post its results between idles.
            Thread.sleep(10)
        }
    }

    /**
     * The overlay's id comes from the scanning module's own R class.
     */
    private val CameraxScanFragment.overlay get() = requireView().findViewById<GraphicOverlay>(com.mivaro.smartlife.sdk.qrcodecore_camerax.R.id.graphicOverlay)!!

    @Test
    fun withoutThePermissionNothingBinds() {
        val fragment = open()
        // With no camera permission granted, half a second of idling must leave no camera and an
        // overlay that is not scanning.
        idleUntil(500) { false }
        assertNull(fragment.field<Camera?>("camera"))
        assertFalse(fragment.overlay.field<Boolean>("scanning"))
    }

    /**
     * The analyzer the fragment handed to ImageAnalysis, read from the use case's private field.
     */
    private val CameraxScanFragment.analyzer
        get() = field<ImageAnalysis>("imageAnalysis").field<ImageAnalysis.Analyzer>("mSubscribedAnalyzer")

    /**
     * Codes are drawn on a 400 by 800 frame, the view's own size, at rotation 0.
     */
    private fun CameraxScanFragment.analyze(vararg codes: Pair<String, Point>) =
        analyzer.analyze(FakeFrame(qrFrame(400, 800, *codes)))

    /** The camera here answers no capture request: ending the zoom job stands in for its answer. */
    private fun CameraxScanFragment.zoom(): ZoomState {
        // Idles first, so the zoom request has been issued before its job is ended.
        idleUntil(300) { false }
        field<Job?>("scaleJob")?.cancel()
        return field<Camera>("camera").cameraInfo.zoomState.value!!
    }

    /**
     * Events go through dispatchTouchEvent, so the overlay's whole touch path runs.
     */
    private fun CameraxScanFragment.touch(vararg events: MotionEvent) = events.forEach { overlay.dispatchTouchEvent(it) }

    /**
     * Two fingers placed symmetrically about (200, 400), halfSpan on each side, so the span is
     * twice halfSpan; for example, 100 gives 200.
     */
    private fun pinch(action: Int, halfSpan: Float): MotionEvent {
        val pointers = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(2) { MotionEvent.PointerCoords().apply { x = 200f + (if (it == 0) -halfSpan else halfSpan); y = 400f } }
        // Action and pointer count 2, with the two pointers' ids and coordinates; the remaining
        // fields are zero, or 1 for precision.
        return MotionEvent.obtain(0, 0, action, 2, pointers, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    @Test
    fun scanFlowOnTheCamera() {
        // Unlike the first test, both a camera and the permission are in place before the fragment
        // opens.
        addCamera()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val fragment = open()
        // Binding is asynchronous, so this waits until the fragment holds a camera.
        idleUntil { fragment.field<Camera?>("camera") != null }
        val provider = ProcessCameraProvider.getInstance(app).get()
        // Both use cases must be bound to the process-wide provider.
        assertTrue(provider.isBound(fragment.field<Preview>("preview")))
        assertTrue(provider.isBound(fragment.field<ImageAnalysis>("imageAnalysis")))
        assertTrue(fragment.overlay.field<Boolean>("scanning"))
        val camera = fragment.field<Camera>("camera")

        // auto zoom steps the linear zoom by 0.03, and past 0.8 falls back to the value at binding (0)
        val autoZoom = fragment.analyzer.field<ScanAnalyzerListener>("listener")
        // From linear zoom 0, one step gives 0.03.
        autoZoom.onZoomPreview()
        assertEquals(0.03f, fragment.zoom().linearZoom, 0.001f)
        // Sets the fragment's private tracked zoom to 0.79, so the next step gives 0.79 + 0.03 =
        // 0.82, which passes 0.8 and falls back to 0.
        fragment.javaClass.getDeclaredField("currentLinearZoom").apply { isAccessible = true }.set(fragment, 0.79f)
        autoZoom.onZoomPreview()
        assertEquals(0f, fragment.zoom().linearZoom, 0.001f)

        // a pinch to eight times the span stops at the camera's 4x
        fragment.touch(pinch(MotionEvent.ACTION_DOWN, 100f), pinch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f),
            pinch(MotionEvent.ACTION_MOVE, 120f))
        // Down, second finger down at span 200, then a move to span 240: the ratio still reads 1
        // after this first move.
        assertEquals(1f, fragment.zoom().zoomRatio)
        // Half-span 960 is a span of 1920, eight times the last 240, and the ratio is clamped at
        // the camera's 4.
        fragment.touch(pinch(MotionEvent.ACTION_MOVE, 960f))
        assertEquals(4f, fragment.zoom().zoomRatio)

        // a tap elsewhere focuses there
        ShadowLog.clear()
        // (50, 600) lies below the scan frame; within a second the tap must log its position and a
        // focus request under CameraUI.
        tap(fragment.overlay::dispatchTouchEvent, 50f, 600f)
        // idleFor moves the looper clock forward a full second, so delayed focus work gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val focus = ShadowLog.getLogsForTag("CameraUI").map { it.msg }
        assertTrue(focus.toString(), focus.containsAll(listOf("focusPosition x:50.0 y:600.0", "Focus camera")))

        // the flash icon switches the torch
        tap(fragment.overlay::dispatchTouchEvent, 200f, 406f)
        // (200, 406) is where the flash icon sits; the torch state changes asynchronously, so the
        // test waits for it.
        idleUntil { camera.cameraInfo.torchState.value == TorchState.ON }
        assertEquals(TorchState.ON, camera.cameraInfo.torchState.value)

        // two codes in the frame: both reported, the frame frozen with a marker on each, scanning stopped
        fragment.analyze("left" to Point(40, 200), "right" to Point(215, 200))
        // Each code is 145 px square, so the codes at x 40 and x 215 sit side by side without
        // overlapping.
        assertEquals(listOf("scan [left, right] [left, right]"), results)
        assertFalse(fragment.overlay.field<Boolean>("scanning"))
        // Redraws the overlay to read the frozen frame and its markers.
        val shown = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888).also { fragment.overlay.draw(Canvas(it)) }
        // (62, 222) lies inside the left code's area, 40 to 185 across and 200 to 345 down.
        assertEquals(Color.BLACK, shown.getPixel(62, 222))
        // (287, 272) falls inside the right code, 215 to 360 across and 200 to 345 down, so the
        // tap selects "right".
        tap(fragment.overlay::dispatchTouchEvent, 287f, 272f)
        assertEquals("selected right", results.last())

        // scanning again: the overlay is cleared, and a single code gets no marker
        fragment.startSpotAndShowRect()
        // Restarting clears the overlay, and scanning turns on asynchronously.
        idleUntil { fragment.overlay.field<Boolean>("scanning") }
        // A tap where the right marker used to be must select nothing, so results still ends with
        // "selected right".
        tap(fragment.overlay::dispatchTouchEvent, 287f, 272f)
        fragment.analyze("solo" to Point(40, 200))
        // A tap at x 112, inside the single code's 40 to 185, selects nothing because a lone code
        // gets no marker.
        tap(fragment.overlay::dispatchTouchEvent, 112f, 272f)
        assertEquals(listOf("selected right", "scan [solo] [solo]"), results.takeLast(2))
        // unless ScanDebug is on
        ScanDebug.setDebug(true)
        // Debug mode is global state, so it is switched off in finally even if an assertion fails.
        try {
            fragment.startSpotAndShowRect()
            idleUntil { fragment.overlay.field<Boolean>("scanning") }
            fragment.analyze("solo" to Point(40, 200))
            tap(fragment.overlay::dispatchTouchEvent, 112f, 272f)
            assertEquals("selected solo", results.last())
        } finally {
            ScanDebug.setDebug(false)
        }

        // The mapped frame top becomes 270, 30 less than the offset, the same gap
        // GraphicOverlayTest shows with 120 for an offset of 150.
        fragment.updateTopOffset(300)
        idleUntil(300) { false }
        assertEquals(270f, fragment.overlay.mapRect(400, 800, 0).top)

        // Kept to detect the rebind: the wait ends once the field holds a different ImageAnalysis
        // instance.
        val analysis = fragment.field<ImageAnalysis>("imageAnalysis")
        fragment.startSpotAndShowRect()
        idleUntil { fragment.field<ImageAnalysis>("imageAnalysis") !== analysis }
        // the rebinds leave one zoom observer; with the view gone the camera is released and a late result is
        // only reported; the view's return binds it again
        val zoomState = camera.cameraInfo.zoomState
        // Reads LiveData's private observer map; after the rebinds exactly one observer is left on
        // the zoom state.
        assertEquals(1, (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(zoomState) as SafeIterableMap<*, *>).size())
        // Detaching destroys the fragment's view but keeps the fragment itself.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        assertFalse(provider.isBound(fragment.field<ImageAnalysis>("imageAnalysis")))
        assertFalse(zoomState.hasObservers())
        // A frame that arrives after detach is still reported through the callback.
        fragment.analyze("late" to Point(40, 200))
        assertEquals("scan [late] [late]", results.last())
        // Attaching creates the view again, which binds the camera again and restarts scanning.
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        idleUntil { provider.isBound(fragment.field<ImageAnalysis>("imageAnalysis")) }
        assertTrue(fragment.overlay.field<Boolean>("scanning"))
        fragment.stopAnalysis()
        // Unbinding completes after a short idle, which the next two checks depend on.
        idleUntil(300) { false }
        assertFalse(provider.isBound(fragment.field<ImageAnalysis>("imageAnalysis")))
        assertFalse(fragment.overlay.field<Boolean>("scanning"))
    }
}
