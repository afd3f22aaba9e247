package com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.mivaro.smartlife.sdk.qrcodecore_camerax.R

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import utils.DensityUtils

/**
 * A view which displays a series of custom graphics to correspond with those coming from the image processor.
 * It respects the camera's aspect ratio and scale type (center crop).
 * It includes helpers which allow you to translate points within the image's coordinate space to the
 * canvas' when drawing.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val lock = Any()
    private val overGraphics = mutableListOf<Graphic>()
    private val underGraphics = mutableListOf<Graphic>()

    var imageHeight: Int = 0
        private set
    var imageWidth: Int = 0
        private set

    var overlayClickCallback: OverlayClickCallback? = null

    private var mirrored: Boolean = false

    private var offsetX: Float = 0F
    private var offsetY: Float = 0F
    private var scale: Float = 1F

    private val imageMatrix = Matrix()
    private var needsMatrixUpdate = true

    private var scanLineRect: RectF? = null
    private var frameRect: RectF? = null

    private fun getFrameRect(force: Boolean = false): RectF {
        if (frameRect == null || force) {
            frameRect = RectF()
            // The frame is a square of side rectWidth, centred horizontally with its top at
            // rectTopOffset.
            val left = viewWidth / 2f - rectWidth / 2f
            val top = rectTopOffset
            frameRect?.let {
                it.left = left
                it.top = top.toFloat()
                it.right = left + rectWidth
                it.bottom = top + rectWidth.toFloat()
            }
        }
        return frameRect!!
    }

    private lateinit var flashLightBitmap: Bitmap
    private var flashLightRect: RectF? = null
    private var flashLightOn = false

    private fun getFlashLightRect(force: Boolean = false): RectF {
        if (flashLightRect == null || force) {
            val center = getFrameRect()
            flashLightRect = RectF()
            flashLightBitmap = decodeFlashLightBitmap()
            flashLightRect?.let {
                // The icon is centred in the frame, 30 dp above its bottom. Its height is taken
                // from the bitmap width, so it is drawn into a square.
                it.left = center.left + (center.width() - flashLightBitmap.width) / 2
                it.right = it.left + flashLightBitmap.width
                it.bottom = center.bottom - DensityUtils.dp2px(context, 30).toFloat()
                it.top = it.bottom - flashLightBitmap.width
            }

            // Delay between scan-line steps, chosen so the line crosses the frame in about
            // animTime ms. With animTime 2000, a 6 px step and a 900 px frame: 2000*6/900 = 13 ms,
            // giving 150 steps, about 1950 ms.
            scanDelay = (1f * animTime * scanLineSpeed / center.height()).toInt()

        }
        return flashLightRect!!
    }


    private fun getScanLineRect(force: Boolean = false): RectF {
        if (scanLineRect == null || force) {
            scanLineRect = RectF()
            val center = getFrameRect()
            scanLineRect?.let {
                it.left = center.left
                it.top = center.top
                it.right = center.right
                // The scan line spans the frame width, is as tall as its bitmap and starts at the
                // frame top.
                it.bottom = it.top + scanLineBitmap.height
            }
        }
        return scanLineRect!!
    }

    private var rectWidth = 0
    private var marginHorizontal = 0
    private var rectTopOffset = 0
    private var rectBottomOffset = 0

    private var borderSize = 0
    private var borderColor = 0
    private var maskColor = 0
    private var cornerRadius = 0

    private var animTime = 0
    private var baseAnimTime = 0
    private var scanLineSpeed = 0
    private var scanLineDrawable: Drawable? = null

    private var viewWidth = 0
    private var viewHeight = 0

    private val scanLineBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(
                context.resources,
                R.drawable.scan_icon_scanline
        )
    }

    private val paint: Paint by lazy {
        Paint().apply { isAntiAlias = true }
    }

    private var scanDelay = 0

    private var scanning = false

    init {
        marginHorizontal = DensityUtils.dp2px(context, 30)
        rectTopOffset = DensityUtils.dp2px(context, 120)
        rectBottomOffset = DensityUtils.dp2px(context, 200)
        borderSize = DensityUtils.dp2px(context, 1)

        animTime = 2000
        maskColor = Color.parseColor("#99000000")
        borderColor = Color.parseColor("#D8D8D8")
        cornerRadius = DensityUtils.dp2px(context, 20)

        scanLineSpeed = DensityUtils.dp2px(context, 2)

        // The defaults above are what readAttributes falls back to.
        readAttributes(context, attrs)
        baseAnimTime = animTime

        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> needsMatrixUpdate = true }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GraphicOverlay)
        rectWidth = typedArray.getDimensionPixelSize(R.styleable.GraphicOverlay_qrcv_rectWidth, rectWidth)
        marginHorizontal =
                typedArray.getDimensionPixelSize(R.styleable.GraphicOverlay_qrcv_marginHorizontal, marginHorizontal)
        rectTopOffset = typedArray.getDimensionPixelSize(R.styleable.GraphicOverlay_qrcv_rectTopOffset, rectTopOffset)
        rectBottomOffset =
                typedArray.getDimensionPixelSize(R.styleable.GraphicOverlay_qrcv_rectBottomOffset, rectBottomOffset)
        borderSize = typedArray.getDimensionPixelSize(R.styleable.GraphicOverlay_qrcv_borderSize, borderSize)
        borderColor = typedArray.getColor(R.styleable.GraphicOverlay_qrcv_borderColor, borderColor)
        maskColor = typedArray.getColor(R.styleable.GraphicOverlay_qrcv_marskColor, maskColor)
        animTime = typedArray.getInteger(R.styleable.GraphicOverlay_qrcv_animTime, animTime)

        scanLineDrawable = typedArray.getDrawable(R.styleable.GraphicOverlay_qrcv_customScanLineDrawable)
        typedArray.recycle()
        // A software layer gives the view its own bitmap, so the xfermode cut-out in drawMask acts
        // on this view's pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Removes a graphic from the overlay.
     */
    fun removeGraphic(graphic: Graphic) {
        // A graphic may sit in either list, so it is removed from both.
        synchronized(lock) { overGraphics.remove(graphic) }
        synchronized(lock) { underGraphics.remove(graphic) }
        postInvalidate()
    }

    fun setScanning(scanning: Boolean) {
        // Builds the scan line rect before the first frame if layout has not done it yet.
        getScanLineRect()
        this.scanning = scanning
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw order sets the stacking: under graphics, mask, scan line, flash icon, then over
        // graphics on top of the mask. updateScanLine runs after the line is drawn, so each frame
        // shows the position from the previous step.
        drawUnderGraphics(canvas)
        drawMask(canvas)
        drawScanLine(canvas)
        drawFlashLight(canvas)
        updateScanLine()
        drawOverGraphics(canvas)
    }

    /** Recomputes the image-to-view transformation when the image info or the layout changed. */
    private fun updateTransformationIfNeeded() {
        if (needsMatrixUpdate && imageWidth > 0 && imageHeight > 0) {
            val viewAspectRatio = width.toFloat() / height
            val imageAspectRatio = imageWidth.toFloat() / imageHeight
            offsetX = 0F
            offsetY = 0F
            if (viewAspectRatio > imageAspectRatio) {
                scale = width.toFloat() / imageWidth
                // The image is scaled to fill the view and centred, so the overflowing side is
                // cropped. For a 1080x2340 view and a 480x640 image, the else branch gives scale
                // 2340/640 ≈ 3.656 and offsetX (2340*0.75 - 1080)/2 = 337.5, half of the cropped
                // width.
                offsetY = (width / imageAspectRatio - height) / 2
            } else {
                scale = height.toFloat() / imageHeight
                offsetX = (height * imageAspectRatio - width) / 2
            }
            imageMatrix.reset()
            imageMatrix.setScale(scale, scale)
            // The order matters: scale first, then shift by the crop offset, then flip around the
            // view centre, which matches toViewX: x' = width - (x*scale - offsetX).
            imageMatrix.postTranslate(-offsetX, -offsetY)
            if (mirrored) {
                imageMatrix.postScale(-1f, 1f, width / 2f, height / 2f)
            }
            needsMatrixUpdate = false
        }
    }

    private fun drawUnderGraphics(canvas: Canvas) {
        // The emptiness check is outside the lock, but iteration and the matrix update run under
        // it, so setImageInfo cannot change the transform halfway through a draw.
        if (underGraphics.isNotEmpty()) {
            synchronized(lock) {
                updateTransformationIfNeeded()
                for (graphic in underGraphics) {
                    graphic.draw(canvas)
                }
            }
            // The layer is opened after the under graphics are drawn, so the cut-out made by
            // drawMask lands in this layer and leaves the under graphics visible through the
            // frame.
            canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        }
    }

    private fun drawOverGraphics(canvas: Canvas) {
        if (overGraphics.isNotEmpty()) {
            synchronized(lock) {
                updateTransformationIfNeeded()
                for (graphic in overGraphics) {
                    graphic.draw(canvas)
                }
            }
        }
    }

    /** Darkens the whole view, cuts out the scan frame and draws its border. */
    private fun drawMask(canvas: Canvas) {
        val frame = getFrameRect()
        paint.style = Paint.Style.FILL
        paint.color = maskColor
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        paint.color = Color.TRANSPARENT
        // Drawing a transparent colour with SRC_IN clears the destination wherever it has alpha,
        // which punches the rounded frame out of the dark mask. The xfermode must be reset before
        // the border is drawn.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawRoundRect(
                frame.left, frame.top, frame.right, frame.bottom,
                cornerRadius.toFloat(), cornerRadius.toFloat(), paint
        )
        paint.xfermode = null
        drawBorder(canvas)
    }

    private fun drawBorder(canvas: Canvas) {
        val frame = getFrameRect()
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderSize.toFloat()
        paint.color = borderColor
        canvas.drawRoundRect(
                frame.left, frame.top, frame.right, frame.bottom,
                cornerRadius.toFloat(), cornerRadius.toFloat(), paint
        )
    }

    private fun drawScanLine(canvas: Canvas) {
        if (scanning) {
            val rect = getScanLineRect()
            canvas.drawBitmap(scanLineBitmap, null, rect, paint)
        }
    }

    private fun drawFlashLight(canvas: Canvas) {
        val rect = getFlashLightRect()
        canvas.drawBitmap(flashLightBitmap, null, rect, paint)
    }

    private fun updateScanLine() {
        if (scanning) {
            val center = getFrameRect()
            if (scanLineRect == null) {
                getScanLineRect()
            } else {
                scanLineRect?.let {
                    it.top += scanLineSpeed
                    it.bottom = it.top + scanLineBitmap.height
                    // Once the line's bottom reaches the frame bottom it jumps back to the frame
                    // top.
                    if (it.bottom >= center.bottom) {
                        it.top = center.top
                        it.bottom = it.top + scanLineBitmap.height
                    }
                }
            }
            // Only the frame area is invalidated, and only while scanning, so the loop stops on
            // its own once setScanning(false) is called.
            postInvalidateDelayed(scanDelay.toLong(), center.left.toInt(), center.top.toInt(), center.right.toInt(), center.bottom.toInt())
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = this.width
        viewHeight = this.height

        rectWidth = viewWidth - marginHorizontal * 2

        // When the square frame plus both offsets no longer fit the height, the frame side shrinks
        // and animTime grows from its set value by the same ratio. Width 900, height 1600, offsets
        // 360 and 600: side 640, animTime 900*2000/640 = 2812 (integer division).
        animTime = baseAnimTime
        if (viewHeight < rectWidth + rectTopOffset + rectBottomOffset) {
            val tempRectWidth = viewHeight - rectTopOffset - rectBottomOffset
            animTime = rectWidth * animTime / tempRectWidth
            rectWidth = tempRectWidth
        }

        // Rebuild in dependency order: the scan line and flash icon are placed relative to the
        // frame.
        frameRect = getFrameRect(true)
        scanLineRect = getScanLineRect(true)
        flashLightRect = getFlashLightRect(true)
    }

    fun handleTouch(motionEvent: MotionEvent): Boolean {
        val eventX = motionEvent.x
        val eventY = motionEvent.y
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                touchX = eventX
                touchY = eventY
            }
            MotionEvent.ACTION_UP -> {
                // A release within 20 px of the press on both axes counts as a tap. Over graphics
                // are tested before the flash icon, so a graphic under the finger takes the click.
                if (abs(eventX - touchX) < 20 && abs(eventY - touchY) < 20) {
                    synchronized(lock) { overGraphics.toList() }.forEach {
                        if (it.hitTest(eventX, eventY)) {
                            touchX = 0f
                            touchY = 0f
                            overlayClickCallback?.onResultClick(it.content)
                            return true
                        }
                    }

                    flashLightRect!!.let {
                        if (eventX >= it.left && eventX <= it.right && eventY >= it.top && eventY <= it.bottom) {
                            Log.d("jdoe", "ACTION_UP ------ 1 ------  ${abs(eventX - touchX)} ${abs(eventY - touchY)}")
                            this.setFlashLight(!flashLightOn)
                            overlayClickCallback?.onFlashLightClick(flashLightOn)
                            return true
                        }
                    }
                }
            }
        }
        return false
    }


    private fun setFlashLight(flashlightOn: Boolean) {
        flashLightOn = flashlightOn
        flashLightBitmap = decodeFlashLightBitmap()
        invalidate()
    }

    /** The on or off icon, as flashLightOn says. */
    private fun decodeFlashLightBitmap(): Bitmap = BitmapFactory.decodeResource(
        context.resources, if (flashLightOn) R.drawable.qr_ic_flight_on else R.drawable.qr_ic_flight_off)

    var touchX = 0F
    var touchY = 0F

    /**
     * Removes all graphics from the overlay.
     */
    fun clearGraphics() {
        synchronized(lock) { overGraphics.clear() }
        synchronized(lock) { underGraphics.clear() }
        postInvalidate()
    }

    /**
     * Sets the image size and whether it is mirrored, which informs how to transform image coordinates later.
     */
    fun setImageInfo(imageWidth: Int, imageHeight: Int, mirrored: Boolean) {
        synchronized(lock) {
            this.imageWidth = imageWidth
            this.imageHeight = imageHeight
            this.mirrored = mirrored

            // Marks the matrix stale. It is rebuilt on the next draw that has graphics and a
            // non-zero image size.
            needsMatrixUpdate = true
        }
        postInvalidate()
    }

    /**
     * Adds a graphic to the overlay.
     */
    fun addOverGraphic(graphic: Graphic) {
        synchronized(lock) { overGraphics.add(graphic) }
    }

    fun addUnderGraphic(graphic: Graphic) {
        synchronized(lock) { underGraphics.add(graphic) }
    }

    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay. Subclass
     * this and implement the [Graphic.draw] method to define the graphics element. Add instances to the overlay
     * using [GraphicOverlay.addOverGraphic] and then remove with [GraphicOverlay.removeGraphic].
     */
    abstract class Graphic(
        private val overlay: GraphicOverlay,
        val content: String
    ) {

        /** Draw the graphic on the supplied canvas. Drawing should use the following methods to convert to view coordinates for the graphics that are drawn:
         *  - [Graphic.toViewX] and [Graphic.toViewY] to adjust the horizontal and vertical values from the preview.
         *  - [Graphic.scaleValue] to adjust the size of the supplied value from the preview to the size currently displayed on the screen. */
        abstract fun draw(canvas: Canvas)

        /**
         * Graphics are not clickable unless a subclass overrides this.
         */
        open fun hitTest(eventX: Float, eventY: Float): Boolean {
            return false
        }
        protected fun drawRect(
            canvas: Canvas,
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            paint: Paint?
        ) {
            // A null paint throws NullPointerException here, and so does a null text in drawText.
            canvas.drawRect(left, top, right, bottom, paint!!)
        }

        protected fun drawText(
            canvas: Canvas,
            text: String?,
            x: Float,
            y: Float,
            paint: Paint?
        ) {
            canvas.drawText(text!!, x, y, paint!!)
        }

        /**
         * Sets the paint color to a shade indicating forward and backward distance.
         * @param p The paint to set the shade on
         * @param canvas The canvas whose width bounds the shade when it is not ranged
         * @param enabled Whether distance shade is enabled at all
         * @param ranged Whether the shade is bounded by closeDistance and farDistance instead of the canvas width
         * @param distanceValue The distance value to shade
         * @param closeDistance The distance value marking where distance shade intensity maxes out
         * @param farDistance The distance value marking where distance shade starts
         */
        fun drawDistanceShade(
            p: Paint,
            canvas: Canvas,
            enabled: Boolean,
            ranged: Boolean,
            distanceValue: Float,
            closeDistance: Float,
            farDistance: Float
        ) {
            if (!enabled) {
                return
            }

            val minVal: Float
            val maxVal: Float

            if (ranged) {
                // The ±0.001 bounds keep minVal negative and maxVal positive, so the divisions
                // below never divide by zero or flip sign.
                minVal = min(-0.001f, scaleValue(closeDistance))
                maxVal = max(0.001f, scaleValue(farDistance))
            } else {
                minVal = -1f * canvas.width
                maxVal = 1f * canvas.width
            }
            val value: Float = scaleValue(distanceValue)
            if (value < 0f) {
                // Negative values tint toward red and positive toward blue. For example, value at
                // half of minVal gives 127, colorVal 128, colour (255,255,128,128).
                val colorVal = 255 - (value / minVal * 255)
                    .toInt()
                    .coerceIn(0, 255)
                p.setARGB(255, 255, colorVal, colorVal)
            } else {
                val colorVal = 255 - (value / maxVal * 255)
                    .toInt()
                    .coerceIn(0, 255)
                p.setARGB(255, colorVal, colorVal, 255)
            }
        }

        fun scaleValue(value: Float): Float {
            return value * overlay.scale
        }


        /** Adjusts a vertical value of the supplied value from the preview scale to the view scale. */
        fun toViewY(y: Float): Float {
            return scaleValue(y) - overlay.offsetY
        }

        /** Adjusts a horizontal value of the supplied value from the preview scale to the view scale.  */
        fun toViewX(x: Float): Float {
            return if (overlay.mirrored) overlay.width - (scaleValue(x) - overlay.offsetX) else scaleValue(x) - overlay.offsetX
        }

        /** Returns true if the image is mirrored horizontally. */
        val isMirrored: Boolean
            get() = overlay.mirrored


        /** Returns the application context of the app. */
        val appContext: Context
            get() = overlay.context.applicationContext

        /** Requests a redraw of the overlay. */
        fun postInvalidate() {
            overlay.postInvalidate()
        }

        val imageMatrix: Matrix
            get() = overlay.imageMatrix
    }

    /**
     * Sets the top of the ROI rect.
     */
    fun setTopOffset(topOffset: Int) {
        rectTopOffset = topOffset

        // Reruns the layout maths with the current size so the frame, scan line and flash icon
        // follow the new top offset.
        onSizeChanged(viewWidth, height, 0, 0)

        postInvalidate()
    }

    fun mapRect(imageWidth: Int, imageHeight: Int, rotateNumber: Int): RectF {
        var screenWidth = imageWidth
        var screenHeight = imageHeight
        // A quarter or three-quarter turn swaps the sides before the aspect ratios are compared.
        if (abs(rotateNumber % 180) == 90) {
            val temp: Int = screenHeight
            screenHeight = screenWidth
            screenWidth = temp
        }

        val viewRatio = width.toFloat() / height
        val imageRatio = screenWidth.toFloat() / screenHeight

        var offsetX = 0F
        val offsetY: Float
        val sScale: Float

        if (viewRatio > imageRatio) {
            sScale = width / screenWidth.toFloat()
            offsetY = (width / imageRatio - height) / 2
        } else {
            sScale = height / screenHeight.toFloat()
            offsetX = (height * imageRatio - width) / 2
            offsetY = 0F
        }

        val rectF = getFrameRect()
        val rectR = RectF()
        // Right and bottom are built from the already shifted left and top, so the 30-unit margin
        // extends only the left and top sides. Bottom uses the frame width because the frame is
        // square.
        rectR.left = (rectF.left + offsetX) / sScale - 30f
        rectR.top = (rectF.top + offsetY) / sScale - 30f
        rectR.right = rectR.left + rectF.width() / sScale + 30f
        rectR.bottom = rectR.top + rectF.width() / sScale + 30f

        return rectR
    }

}
