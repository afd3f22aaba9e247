/*
 * Tests CommonTitleView under Robolectric by building it from an attribute set, the way layout
 * inflation would, and then reading its child views back by id. Each test checks texts,
 * visibilities, margins, icons or click routing. The private helpers wrap findViewById for these
 * reads, and each test builds its own view from the shared activity.
 */
package android.dreame.module.view

import android.dreame.module.R
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonTitleViewTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own set-up AppCompat
     * activity as the view's context, and no view state carries over between tests.
     */
    private val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()

    /** The view as a layout gives it, with these attributes (mdpi: 1dp is 1px). */
    private fun titleView(vararg attributes: Pair<Int, String>): CommonTitleView {
        // Each pair is an attribute resource id and its value, written as the raw string it would
        // have in XML, such as "12dp", "true" or "#FFFF0000".
        val set = Robolectric.buildAttributeSet()
        attributes.forEach { (attr, value) -> set.addAttribute(attr, value) }
        // Uses the (Context, AttributeSet) constructor, which is the one inflation calls, so the
        // view's attribute-reading path is what runs.
        return CommonTitleView(activity, set.build())
    }

    /**
     * The !! makes a missing child id fail at once with a null-pointer error rather than a
     * misleading value.
     */
    private fun CommonTitleView.text(id: Int) = findViewById<TextView>(id)!!
    private fun CommonTitleView.visibility(id: Int) = findViewById<View>(id)!!.visibility
    /**
     * The cast means the children are expected to sit directly in a ConstraintLayout; any other
     * parent fails with a ClassCastException.
     */
    private fun CommonTitleView.params(id: Int) = findViewById<View>(id)!!.layoutParams as ConstraintLayout.LayoutParams
    private fun CommonTitleView.drawable(id: Int) = findViewById<ImageView>(id)!!.drawable.constantState
    /**
     * Drawables are compared by constant state because two loads of one resource can give
     * different Drawable objects that share one state.
     */
    private fun drawable(id: Int) = ContextCompat.getDrawable(activity, id)!!.constantState

    @Test
    fun defaultsShowACentredTitleWithBackIconAndStatusBar() {
        // Only a title is given, so every visibility, margin and icon checked below is the view's
        // default.
        val view = titleView(R.attr.title to "Settings")
        assertEquals("Settings", view.text(R.id.tv_title).text.toString())
        // The bottom title gets the same text even though it is hidden by default.
        assertEquals("Settings", view.text(R.id.tv_bottom_title).text.toString())
        // The expected values pair up with the ids in order: the top title is shown; the bottom
        // title, subtitle, right text and right icon are gone; the back icon and status bar are
        // shown.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE),
            listOf(R.id.tv_title, R.id.tv_bottom_title, R.id.tv_subtitle, R.id.tv_right, R.id.iv_right, R.id.iv_left, R.id.status_bar)
                .map { view.visibility(it) })
        // At mdpi the margins come back in pixels equal to their dp values: 45 on both sides of
        // the centred title and 20 at the start of the bottom title.
        assertEquals(listOf(45, 45, 20), listOf(view.params(R.id.tv_title).marginStart,
            view.params(R.id.tv_title).marginEnd, view.params(R.id.tv_bottom_title).marginStart))
        // The right icon already has its default drawable while it is hidden.
        assertSame(drawable(R.drawable.app_ic_ok), view.drawable(R.id.iv_right))
    }

    @Test
    fun attributesAreShown() {
        // Turns every option away from its default in one view; titleShowPosition 2 selects the
        // bottom title, as the visibilities below show.
        val view = titleView(R.attr.title to "Settings", R.attr.subtitle to "Account", R.attr.showCenterSubtitle to "true",
            R.attr.rightText to "Save", R.attr.showRightText to "true", R.attr.rightTextColor to "#FFFF0000",
            R.attr.showRightImage to "true", R.attr.showBackImage to "false", R.attr.useStatusBar to "false",
            R.attr.titleMarginStart to "12dp", R.attr.titleShowPosition to "2", android.R.attr.background to "#FF123456")
        assertEquals("Account", view.text(R.id.tv_subtitle).text.toString())
        assertEquals("Save", view.text(R.id.tv_right).text.toString())
        // The colour string "#FFFF0000" parses to the same int as Color.RED.
        assertEquals(Color.RED, view.text(R.id.tv_right).currentTextColor)
        // With showBackImage false the back icon is INVISIBLE, not GONE, so it still takes its
        // space in the layout; with useStatusBar false the status bar is GONE.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.GONE),
            listOf(R.id.tv_title, R.id.tv_bottom_title, R.id.tv_subtitle, R.id.tv_right, R.id.iv_right, R.id.iv_left, R.id.status_bar)
                .map { view.visibility(it) })
        // titleMarginStart goes to the bottom title (12dp is 12 px at mdpi), while the hidden top
        // title's start margin is 0.
        assertEquals(12, view.params(R.id.tv_bottom_title).marginStart)
        assertEquals(0, view.params(R.id.tv_title).marginStart)
        // The view's own background must be handed to both inner bars as the very same Drawable
        // object.
        assertSame(view.background, view.findViewById<View>(R.id.title_container)!!.background)
        assertSame(view.background, view.findViewById<View>(R.id.title_bar)!!.background)
        // Position 0 hides both titles, and position 1 shows only the top one; together with 2
        // above, this covers all three values.
        assertEquals(listOf(View.GONE, View.GONE), titleView(R.attr.titleShowPosition to "0")
            .let { listOf(it.visibility(R.id.tv_title), it.visibility(R.id.tv_bottom_title)) })
        assertEquals(listOf(View.VISIBLE, View.GONE), titleView(R.attr.titleShowPosition to "1")
            .let { listOf(it.visibility(R.id.tv_title), it.visibility(R.id.tv_bottom_title)) })
    }

    @Test
    fun clicksReachTheirListenerMethods() {
        // Both right-hand buttons are switched on, so all three clickable children are in their
        // shown state.
        val view = titleView(R.attr.showRightText to "true", R.attr.showRightImage to "true")
        val clicks = mutableListOf<String>()
        view.setOnButtonClickListener(object : CommonTitleView.ButtonClickListener {
            override fun onRightIconClick() { clicks += "right icon" }
            override fun onRightTextClick() { clicks += "right text" }
            override fun onBackClick() { clicks += "back" }
        })
        // Clicks go back, right icon, right text, and the list must record them in that order with
        // exactly one entry each.
        listOf(R.id.iv_left, R.id.iv_right, R.id.tv_right).forEach { view.findViewById<View>(it)!!.performClick() }
        assertEquals(listOf("back", "right icon", "right text"), clicks)
        // A null listener must be accepted, and later clicks must neither throw nor reach the old
        // listener, so the count stays at 3.
        view.setOnButtonClickListener(null)
        listOf(R.id.iv_left, R.id.iv_right, R.id.tv_right).forEach { view.findViewById<View>(it)!!.performClick() }
        assertEquals(3, clicks.size)
    }

    @Test
    fun settersChangeTheBar() {
        val view = titleView()
        // An appcompat string resource whose text here is "Done"; setting a title by resource id
        // must also reach the bottom title.
        view.setTitle(androidx.appcompat.R.string.abc_action_mode_done)
        assertEquals("Done", view.text(R.id.tv_bottom_title).text.toString())
        // BOTTOM gives the same visibilities as titleShowPosition 2.
        view.setTitlePosition(CommonTitleView.TitlePosition.BOTTOM)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(view.visibility(R.id.tv_title), view.visibility(R.id.tv_bottom_title)))
        // Both title views take the size; the value comes back as 20 px because one unit is one
        // pixel at mdpi.
        view.setTitleTextSize(20f)
        assertEquals(listOf(20f, 20f), listOf(view.text(R.id.tv_title).textSize, view.text(R.id.tv_bottom_title).textSize))
        view.setRightText("Edit")
        view.setSubtitle("Sub")
        // The subtitle is hidden by default, so it is made visible before its visibility is
        // checked.
        view.setSubtitleVisible(true)
        assertEquals(listOf("Edit", "Sub"), listOf(view.text(R.id.tv_right).text.toString(), view.text(R.id.tv_subtitle).text.toString()))
        assertEquals(View.VISIBLE, view.visibility(R.id.tv_subtitle))
        // setRightIcon returns the view itself, so the two setters chain.
        view.setRightIcon(R.drawable.app_ic_clear).setBackIcon(R.drawable.app_ic_ok)
        assertSame(drawable(R.drawable.app_ic_clear), view.drawable(R.id.iv_right))
        assertSame(drawable(R.drawable.app_ic_ok), view.drawable(R.id.iv_left))
        // While the right icon is not visible, getRightView gives the right text; once the icon is
        // VISIBLE it gives the icon.
        assertSame(view.findViewById(R.id.tv_right), view.getRightView())
        view.findViewById<View>(R.id.iv_right)!!.visibility = View.VISIBLE
        assertSame(view.findViewById(R.id.iv_right), view.getRightView())
    }
}
