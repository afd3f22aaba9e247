/*
 * Checks GraphicOverlay and HuaweiScanAnalyzer without a camera. Each overlay is laid out at a
 * chosen size on the application context, its callbacks are recorded in clicks, and drawn renders
 * it into a bitmap so that single pixels can be read. mapRect results are compared as exact RectF
 * values, so the frame geometry is pinned in numbers, and taps go through handleTouch with the
 * shared tap helper.
 */
package com.mivaro.tools.step.qrcodecore.ui.cameraX

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import com.mivaro.smartlife.sdk.qrcodecore_camerax.R
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analysis.ScanResult
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analyzer.HuaweiScanAnalyzer
import com.mivaro.tools.step.qrcodecore.ui.cameraX.analyzer.ScanAnalyzerListener
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.BitmapGraphic
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.GraphicOverlay
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.OverlayClickCallback
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.QrResultGraphic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** At mdpi, 1 dp is 1 px: the frame is 30 from the sides and 120 from the top, 200 kept below it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GraphicOverlayTest {
    /**
     * Selected results and torch requests in order of arrival; the torch callback always answers
     * true.
     */
    private val clicks = mutableListOf<String>()

    private fun overlay(width: Int = 400, height: Int = 800, attrs: AttributeSet? = null) = GraphicOverlay(RuntimeEnvironment.getApplication(), attrs).apply {
        // Sets the view's size directly, with no parent to measure it.
        layout(0, 0, width, height)
        overlayClickCallback = object : OverlayClickCallback {
            override fun onResultClick(result: String) { clicks += result }
            override fun onFlashLightClick(enable: Boolean): Boolean { clicks += "torch $enable"; return true }
        }
    }

    /**
     * Each call is one pass of the overlay's drawing code, so state that changes per draw advances
     * by one step.
     */
    private fun GraphicOverlay.drawn() = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

    @Test
    fun drawsMaskFrameBorderFlashIconAndAMovingScanLine() {
        val overlay = overlay()
        var frame = overlay.drawn()
        // A point outside the frame shows the mask colour.
        assertEquals(0x99000000.toInt(), frame.getPixel(10, 10))
        // (200, 300) lies inside the frame and stays fully transparent.
        assertEquals(0, frame.getPixel(200, 300))
        // y 120 is the frame's top border; only its red channel is checked, and it must exceed
        // 0xC0.
        assertTrue(Color.red(frame.getPixel(200, 120)) > 0xC0)
        // The flash icon's idle colour at (200, 406).
        assertEquals(0xFF9E9E9E.toInt(), frame.getPixel(200, 406))
        // There is no scan line before scanning starts.
        assertEquals(0, frame.getPixel(200, 122))

        overlay.setScanning(true)
        // Each draw moves the line down 2 px: first to y 122, then to 124, leaving 121 clear.
        assertEquals(0xFF4CAF50.toInt(), overlay.drawn().getPixel(200, 122))
        frame = overlay.drawn()
        assertEquals(0xFF4CAF50.toInt(), frame.getPixel(200, 124))
        assertEquals(0, frame.getPixel(200, 121))
        overlay.setScanning(false)
        // Stopping the scan removes the line.
        assertEquals(0, overlay.drawn().getPixel(200, 124))
    }

    @Test
    fun frameFollowsTheMarginsShrinksWhenShortAndMovesWithTheTopOffset() {
        // The mapped frame for an image the size of the view with default margins; the other cases
        // are read against this one.
        assertEquals(RectF(0f, 90f, 370f, 460f), overlay().mapRect(400, 800, 0))
        val wideMargins = Robolectric.buildAttributeSet().addAttribute(R.attr.qrcv_marginHorizontal, "50dp").build()
        // 50dp margins narrow and shorten the mapped frame to 20 to 350 across and 90 to 420 down.
        assertEquals(RectF(20f, 90f, 350f, 420f), overlay(attrs = wideMargins).mapRect(400, 800, 0))
        // 500 high: 340 + 120 + 200 does not fit, so the side is 180 and the line takes longer.
        val short = overlay(height = 500)
        assertEquals(RectF(80f, 90f, 290f, 300f), short.mapRect(400, 500, 0))
        short.drawn()
        // scanDelay is recomputed during the draw with integer division from left to right: 680000
        // / 180 = 3777, times 2 is 7554, and divided by 180 is 41.
        assertEquals(340 * 2000 / 180 * 2 / 180, short.field<Int>("scanDelay"))
        // In the 500-high view, an offset of 150 moves the mapped top to 120 and shrinks the
        // frame's side to 180.
        short.setTopOffset(150)
        assertEquals(RectF(95f, 120f, 275f, 300f), short.mapRect(400, 500, 0))
        // a sideways image is mapped as the upright one, here at twice the view's size
        assertEquals(RectF(30f, 210f, 740f, 920f), overlay().mapRect(1600, 800, 90))
        // a cropped image: the crop offset is added in view pixels, before scaling to the image
        assertEquals(RectF(85f, 30f, 285f, 230f), overlay().mapRect(400, 400, 0))
        // A narrow 100 by 400 image gives a negative left edge, so the mapped frame reaches past
        // the image's edge.
        assertEquals(RectF(-22.5f, 100f, 92.5f, 215f), overlay().mapRect(100, 400, 0))
    }

    @Test
    fun markersFollowTheImageTransformAndTapsSelectThem() {
        // wide image in a tall view: scale 4, 200 cropped on the left
        var overlay = overlay()
        // A 200 by 200 image in the 400 by 800 view.
        overlay.setImageInfo(200, 200, false)
        // The under graphic draws the frame beneath the markers.
        overlay.addUnderGraphic(BitmapGraphic(overlay, qrFrame(200, 200)))
        // Centre (100, 62.5) in the image: at scale 4 that is (400, 250), and less the 200 cropped
        // on the left it is (200, 250) in the view, where the tap lands.
        overlay.addOverGraphic(QrResultGraphic(overlay, ScanResult("wide", Rect(90, 52, 110, 73))))
        overlay.drawn()
        assertTrue(tap(overlay::handleTouch, 200f, 250f))
        // tall image: scale 4, 400 cropped at the top
        overlay = overlay()
        overlay.setImageInfo(100, 400, false)
        // Centre (50, 162.5): at scale 4 that is (200, 650), and less the 400 cropped at the top
        // it is (200, 250).
        overlay.addOverGraphic(QrResultGraphic(overlay, ScanResult("tall", Rect(40, 152, 60, 173))))
        overlay.drawn()
        // A down and an up 60 px apart count as a drag and select nothing.
        assertFalse(tap(overlay::handleTouch, 200f, 250f, upX = 260f))
        assertTrue(tap(overlay::handleTouch, 200f, 250f))
        // Only the two plain taps reached the callback, in order.
        assertEquals(listOf("wide", "tall"), clicks)
    }

    @Test
    fun flashIconTapTogglesTheIconAndAsksForTheTorch() {
        val overlay = overlay()
        // Each tap on the icon is handled, flips its colour, and asks the callback for the torch
        // in the new state.
        assertTrue(tap(overlay::handleTouch, 200f, 406f))
        assertEquals(0xFFFFC107.toInt(), overlay.drawn().getPixel(200, 406))
        assertTrue(tap(overlay::handleTouch, 200f, 406f))
        assertEquals(0xFF9E9E9E.toInt(), overlay.drawn().getPixel(200, 406))
        // A tap on neither the icon nor a marker is not handled.
        assertFalse(tap(overlay::handleTouch, 10f, 10f))
        assertEquals(listOf("torch true", "torch false"), clicks)
    }

    /**
     * Records the analyzer's callbacks; answering false from onScanResult is what stops later
     * reports.
     */
    private class Reports : ScanAnalyzerListener {
        val events = mutableListOf<String>()
        var results = emptyList<ScanResult>()
        override fun onZoomPreview() { events += "zoom" }
        override fun onPreviewSize(width: Int, height: Int) { events += "size ${width}x$height" }
        override fun onScanResult(sourceBitmap: Bitmap, originList: List<ScanResult>, results: List<ScanResult>): Boolean {
            events += "scan ${sourceBitmap.width}x${sourceBitmap.height} ${originList.map { it.value() }.sorted()}"
            this.results = results
            return false
        }
    }

    @Test
    fun analyzerReportsTheCodesInsideTheFrameOnce() {
        val reports = Reports()
        // The analyzer gets a default 400 by 800 overlay, whose frame decides which codes count.
        val analyzer = HuaweiScanAnalyzer(RuntimeEnvironment.getApplication(), overlay(), reports)
        // Three codes: two near the top inside the frame, and one at y 560, below it.
        val upright = qrFrame(400, 800, "left" to Point(40, 200), "right" to Point(215, 200), "below" to Point(120, 560))
        // the sensor's frame lies on its side; rotation 90 sets it upright
        val sensor = Bitmap.createBitmap(upright, 0, 0, 400, 800, android.graphics.Matrix().apply { postRotate(-90f) }, true)
        val frame = FakeFrame(sensor, rotation = 90)
        analyzer.analyze(frame)
        // The analyzer must close every frame it is given, as ImageAnalysis expects.
        assertTrue(frame.closed)
        // Reported sizes are upright, originList holds all three codes, and the results keep only
        // the two inside the frame.
        assertEquals(listOf("size 400x800", "scan 400x800 [below, left, right]"), reports.events)
        assertEquals(listOf("left", "right"), reports.results.map { it.value() }.sorted())
        // onScanResult answered false: no more reports
        analyzer.analyze(FakeFrame(upright))
        assertEquals(2, reports.events.size)
    }

    @Test
    fun analyzerReportsNothingForAFrameWithNoCode() {
        val reports = Reports()
        // A blank frame still reports its size, but there is no scan report.
        HuaweiScanAnalyzer(RuntimeEnvironment.getApplication(), overlay(), reports).analyze(FakeFrame(qrFrame(400, 800)))
        assertEquals(listOf("size 400x800"), reports.events)
    }
}
