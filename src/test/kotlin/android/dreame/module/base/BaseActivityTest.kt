/*
 * Robolectric tests for BaseActivity, run through a password-form screen that records each set-up
 * step it is called for. They cover the step order and when the layout is set, EventBus
 * registration by an intent flag, cleanup on destroy, the stored language, density scaling, the
 * loading dialog, result dispatch and the status bar colour.
 */
package android.dreame.module.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.dreame.module.LocalApplication
import android.dreame.module.R
import android.dreame.module.util.StatusBarHelper
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import io.reactivex.disposables.Disposables
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A screen of the README's kind: the password form under BaseActivity. */
class PasswordScreen : BaseActivity() {
    /**
     * Each hook appends one entry, so the tests read the call order from this list.
     */
    val steps = mutableListOf<String>()

    override fun getLayoutId() = R.layout.activity_modify_password

    /**
     * The intent extra chooses EventBus use for each instance, so one test can build screens both
     * ways.
     */
    override fun isEventBusEnabled() = intent.getBooleanExtra("eventBus", false)

    override fun readIntentExtras(savedInstanceState: Bundle?) {
        steps += "readIntentExtras"
    }

    override fun preInit() {
        // Records whether the layout's spacer exists yet; false shows that preInit runs before the
        // layout is set.
        steps += "preInit, layout set: ${findViewById<View>(R.id.view_status_bar) != null}"
    }

    override fun onCustomInit() {
        // The !! fails the test here if the layout is not set by now; the spacer's height and the
        // registration state are recorded.
        val spacer = findViewById<View>(R.id.view_status_bar)!!
        steps += "onCustomInit, spacer ${spacer.layoutParams.height}, EventBus ${EventBus.getDefault().isRegistered(this)}"
    }

    override fun initWidgets() {
        steps += "initWidgets"
    }

    override fun initListener() {
        steps += "initListener"
    }

    override fun initView() {
        steps += "initView"
    }

    override fun initData() {
        steps += "initData"
    }

    override fun onClick(v: View) = Unit

    @Subscribe
    fun onMessage(message: String) = Unit

    /**
     * These wrappers expose protected BaseActivity helpers to the tests.
     */
    fun showLoading() = showLoadingDialog()

    fun dismissLoading() = dismissLoadingDialog()

    fun keep(disposable: io.reactivex.disposables.Disposable) = addDisposable(disposable)

    fun statusBar() = initStatusBar()
}

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    /**
     * setup() drives the screen through create, start, resume and becoming visible, so every
     * set-up step has run.
     */
    private fun screen(eventBus: Boolean = false) = Robolectric.buildActivity(PasswordScreen::class.java,
        Intent(RuntimeEnvironment.getApplication(), PasswordScreen::class.java).putExtra("eventBus", eventBus)).setup()

    @Test
    fun setUpRunsInOrder() {
        val activity = screen(eventBus = true).get()
        val statusBarHeight = StatusBarHelper.getStatusBarHeight(activity)
        // A positive height keeps the spacer check below from passing with a zero on both sides.
        assertTrue(statusBarHeight > 0)
        // Expected: extras and preInit before the layout, then onCustomInit with the spacer sized
        // to the status bar and EventBus registered, then the three BaseView steps and initData.
        assertEquals(listOf("readIntentExtras", "preInit, layout set: false",
            "onCustomInit, spacer $statusBarHeight, EventBus true",
            "initWidgets", "initListener", "initView", "initData"), activity.steps)
        assertFalse(EventBus.getDefault().isRegistered(screen(eventBus = false).get()))
    }

    @Test
    fun closingUnregistersAndDisposes() {
        val controller = screen(eventBus = true)
        val disposable = Disposables.empty()
        controller.get().keep(disposable)
        // Destroying must both unregister the screen and dispose what addDisposable kept.
        controller.destroy()
        assertFalse(EventBus.getDefault().isRegistered(controller.get()))
        assertTrue(disposable.isDisposed)
    }

    @Test
    fun chosenLanguageReachesTheScreensResources() {
        // With no stored language, the default resources give English.
        assertEquals("Done", screen().get().getString(androidx.appcompat.R.string.abc_action_mode_done))
        // commit writes at once, so the screen built next reads the tag.
        RuntimeEnvironment.getApplication().getSharedPreferences(LocalApplication.SETTINGS, Context.MODE_PRIVATE)
            .edit().putString("language", "zh-CN").commit()
        // Only a screen created after the write picks it up; zh-CN gives language zh.
        val activity = screen().get()
        assertEquals("zh", activity.resources.configuration.locales[0].language)
        assertEquals("完成", activity.getString(androidx.appcompat.R.string.abc_action_mode_done))
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-hdpi")
    fun adjustDensityScalesToA360dpWidth() {
        // The font scale is set before the screen is built, so the metrics start with it.
        RuntimeEnvironment.setFontScale(1.2f)
        val activity = screen().get()
        val application = RuntimeEnvironment.getApplication()
        // w400dp at hdpi (density 1.5) is 600 px wide; densityDpi becomes 160 × 600 / 360 ≈ 266.7,
        // cut to 266.
        BaseActivity.adjustDensity(activity, application)
        // 600 px / 360 is about 1.667, not cut to 1; the font scale 1.2 is kept.
        for (metrics in listOf(application.resources.displayMetrics, activity.resources.displayMetrics)) {
            assertEquals(600f / 360, metrics.density)
            assertEquals(2f, metrics.scaledDensity, 0.001f)
            assertEquals(266, metrics.densityDpi)
        }
    }

    @Test
    fun loadingDialogShowsReplacesAndDismisses() {
        val activity = screen().get()
        activity.showLoading()
        // getLatestDialog returns the dialog shown most recently.
        val first = ShadowDialog.getLatestDialog()
        assertTrue(first.isShowing)
        // A second call must dismiss the first dialog and show a new one, not reuse it.
        activity.showLoading()
        val second = ShadowDialog.getLatestDialog()
        assertNotSame(first, second)
        assertFalse(first.isShowing)
        assertTrue(second.isShowing)
        activity.dismissLoading()
        assertFalse(second.isShowing)
    }

    @Test
    fun resultReachesWhatAskedForIt() {
        val activity = screen().get()
        val received = mutableListOf<Any?>()
        val request = Intent("pick")
        // Request code 7 ties the callback to this request; the lambda stores the result code and
        // data in order.
        ActivityResultDispatcher.startForResult(activity, request, 7) { code, data -> received.addAll(listOf(code, data)) }
        val data = Intent().putExtra("picked", 1)
        // The callback runs only if the screen's result handling passes this result on to
        // ActivityResultDispatcher.dispatch.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data)
        assertEquals(listOf(Activity.RESULT_OK, data), received)
    }

    @Test
    fun statusBarTakesTheTopBarColourWithDarkText() {
        val activity = screen().get()
        activity.statusBar()
        // initStatusBar must colour the bar with colorTopBar.
        assertEquals(ContextCompat.getColor(activity, R.color.colorTopBar), activity.window.statusBarColor)
        // The infix and binds tighter than !=, so this tests the light-status-bar bit, which gives
        // dark text.
        assertTrue(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
    }
}
