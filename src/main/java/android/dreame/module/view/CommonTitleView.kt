/*
 * A ConstraintLayout title bar that inflates its own layout and reads its XML attributes once in
 * init. Those attributes set the title and subtitle text, margins, the right text colour, and
 * which of the back, right-icon, right-text and status-bar views are shown; public setters change
 * most of these later. The same title is written to a centered and a bottom TextView, and the
 * titlePosition field decides which one is visible through updateTitleVisibility. Clicks on the
 * back, right-icon and right-text views pass through private dispatch methods to one optional
 * ButtonClickListener, which is read on each click and so can be set or replaced at any time.
 */
package android.dreame.module.view

import android.content.Context
import android.dreame.module.R
import android.dreame.module.databinding.LayoutCommonTitleViewBinding
import android.dreame.module.util.DimensionUtils
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ext.click

/**
 * 自定义通用标题栏
 * 标题
 * 返回按钮
 * 互动按钮
 */
class CommonTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): ConstraintLayout(context, attrs) {

    /**
     * Inflating with this as the root attaches the layout's children to this view, and every
     * method reaches them through binding.
     */
    private val binding = LayoutCommonTitleViewBinding.bind(inflate(context, R.layout.layout_common_title_view, this))
    private var buttonClickListener: ButtonClickListener? = null

    private var titleTextSize = 28f

    /**
     * 标题栏显示位置枚举
     */
    enum class TitlePosition(val nativeInt: Int) {
        /**
         * init picks a position by array index, not by nativeInt, so the two agree only while the
         * constants stay declared in the order 0, 1, 2.
         */
        NONE(0),
        CENTER(1),
        BOTTOM(2)
    }

    private var titlePosition: TitlePosition = TitlePosition.CENTER
    /**
     * values() keeps declaration order, so index 2 gives BOTTOM.
     */
    private val titlePositions = TitlePosition.values()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView)

        val rightIconResId = typedArray.getResourceId(R.styleable.CommonTitleView_rightIcon,R.drawable.app_ic_ok)
        val title = typedArray.getString(R.styleable.CommonTitleView_title)
        val subtitle = typedArray.getString(R.styleable.CommonTitleView_subtitle)
        val rightText = typedArray.getString(R.styleable.CommonTitleView_rightText)
        val showRightImage = typedArray.getBoolean(R.styleable.CommonTitleView_showRightImage,false)
        val showBackImage = typedArray.getBoolean(R.styleable.CommonTitleView_showBackImage,true)
        val showRightText = typedArray.getBoolean(R.styleable.CommonTitleView_showRightText,false)
        val showCenterSubtitle = typedArray.getBoolean(R.styleable.CommonTitleView_showCenterSubtitle,false)
        val useStatusBar = typedArray.getBoolean(R.styleable.CommonTitleView_useStatusBar,true)
        val titleMarginStart = typedArray.getDimensionPixelSize(R.styleable.CommonTitleView_titleMarginStart,
            DimensionUtils.dp2px(context, 20f))
        // -1 means the attribute was not set, and the default CENTER position is then applied.
        val titleShowPosition = typedArray.getInt(R.styleable.CommonTitleView_titleShowPosition, -1)
        val rightTextColor = typedArray.getColor(
            R.styleable.CommonTitleView_rightTextColor,
            ContextCompat.getColor(context, R.color.colorBlack75)
        )

        // All attribute values are read into locals first because the TypedArray must not be used
        // after recycle.
        typedArray.recycle()

        // Only the bottom title takes the configurable start margin; the centered title's margins
        // are set further down.
        binding.tvBottomTitle.layoutParams = (binding.tvBottomTitle.layoutParams as LayoutParams).apply {
            marginStart = titleMarginStart
        }

        // For example, titleShowPosition 2 selects BOTTOM, which hides tvTitle and shows
        // tvBottomTitle; -1 keeps CENTER, which also paints titleBar with common_color_bg.
        if (titleShowPosition >= 0)
            setTitlePosition(titlePositions[titleShowPosition])
        else
            updateTitleVisibility()

        setTitle(title)
        setSubtitle(subtitle)
        setSubtitleVisible(showCenterSubtitle)

        binding.tvRight.let {
            it.text = rightText
            it.visibility = if(showRightText) View.VISIBLE else View.GONE
            it.click {
                dispatchRightTextClick(this,it)
            }
            it.setTextColor(rightTextColor)
        }
        binding.ivRight.let {
            it.setImageResource(rightIconResId)
            it.visibility = if (showRightImage) View.VISIBLE else View.GONE
            it.click {
                dispatchRightIconClick(this,it)
            }
        }

        binding.statusBar.visibility = if (useStatusBar) View.VISIBLE else View.GONE

        binding.ivLeft.let {
            it.click {
                dispatchBackClick(this,it)
            }
            // INVISIBLE keeps the back icon's space in the layout, while the right views use GONE
            // and give up theirs.
            it.visibility = if(showBackImage) View.VISIBLE else View.INVISIBLE
        }

        // When the right text is hidden, the centered title gets equal 45dp margins on both sides;
        // otherwise the margins from the layout file stay.
        if (!showRightText){
            val layoutParams = binding.tvTitle.layoutParams as LayoutParams
            layoutParams.marginStart = DimensionUtils.dp2px(context, 45f)
            layoutParams.marginEnd = layoutParams.marginStart
            binding.tvTitle.layoutParams = layoutParams
        }
        // The View constructor has already applied any XML background by now, so it is copied onto
        // the inner containers. Because this runs after updateTitleVisibility, it replaces the
        // CENTER background colour on titleBar.
        if (background != null) {
            binding.titleContainer.background = background
            binding.titleBar.background = background
        }
    }

    private fun updateTitleVisibility() {
        when (titlePosition) {
            TitlePosition.CENTER -> {
                binding.tvTitle.visibility = VISIBLE
                binding.tvBottomTitle.visibility = GONE
                // The title bar is recoloured only for CENTER; BOTTOM and NONE keep whatever
                // background the title bar already has.
                setTitleBackgroundColor(R.color.common_color_bg)
            }
            TitlePosition.BOTTOM -> {
                binding.tvTitle.visibility = GONE
                binding.tvBottomTitle.visibility = VISIBLE
            }
            TitlePosition.NONE -> {
                binding.tvTitle.visibility = GONE
                binding.tvBottomTitle.visibility = GONE
            }
        }
    }

    /**
     * Returns tvRight whenever the icon is not visible, even if tvRight is hidden too.
     */
    fun getRightView() =
        if (binding.ivRight.visibility == VISIBLE) binding.ivRight else binding.tvRight

    /**
     * Both title views always hold the same text, so changing position never needs the text set
     * again.
     */
    fun setTitle(title: String?){
        binding.tvTitle.text = title
        binding.tvBottomTitle.text = title
    }

    /**
     * 设置title栏背景颜色
     */
    fun setTitleBackgroundColor(@ColorRes id: Int) {
        binding.titleBar.setBackgroundColor(ContextCompat.getColor(context, id))
    }

    /**
     * 设置title位置
     */
    fun setTitlePosition(titlePosition: TitlePosition) {
        this.titlePosition = titlePosition
        updateTitleVisibility()
    }

    /**
     * 设置标题大小
     */
    fun setTitleTextSize(size: Float) {
        titleTextSize = size
        binding.tvTitle.textSize = size
        binding.tvBottomTitle.textSize = size
    }

    /**
     * Resolves the string resource and reuses the String overload, which fills both title views.
     */
    fun setTitle(@StringRes stringId:Int){
        setTitle(context.getString(stringId))
    }

    private fun dispatchRightIconClick(titleView: CommonTitleView,view:View) {
        // Does nothing when no listener is set.
        buttonClickListener?.onRightIconClick()
    }

    private fun dispatchRightTextClick(titleView: CommonTitleView,view:View){
        buttonClickListener?.onRightTextClick()
    }

    private fun dispatchBackClick(titleView: CommonTitleView,view:View) {
        buttonClickListener?.onBackClick()
    }

    /**
     * Returns this so calls can be chained with setBackIcon.
     */
    fun setRightIcon(@DrawableRes icon: Int):CommonTitleView{
        binding.ivRight.setImageResource(icon)
        return this
    }

    fun getRightIconView() = binding.ivRight

    fun setSubtitleVisible(visible: Boolean) {
        binding.tvSubtitle.visibility = if (visible) VISIBLE else GONE
    }

    fun setBackIcon(@DrawableRes icon: Int): CommonTitleView {
        binding.ivLeft.setImageResource(icon)
        return this
    }

    /**
     * Passing null clears the listener, and later clicks are then ignored.
     */
    fun setOnButtonClickListener(listener:ButtonClickListener?){
        buttonClickListener = listener
    }

    fun setRightText(text: String?){
        binding.tvRight.text = text
    }

    fun setSubtitle(text: String?) {
        binding.tvSubtitle.text = text
    }

    interface ButtonClickListener{
        fun onRightIconClick()
        fun onRightTextClick()
        fun onBackClick()
    }

    /**
     * Its empty bodies let callers override only the callbacks they need.
     */
    open class ButtonClickListenerAdapter: ButtonClickListener{
        override fun onRightIconClick() = Unit
        override fun onRightTextClick() = Unit
        override fun onBackClick() = Unit
    }
}
