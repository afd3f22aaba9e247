/*
 * Checks that both entry activities resolve through the package manager under com.mivaro.pt, and
 * that each finishes itself during creation when its intent carries a command-type extra.
 */
package com.mivaro.pt.wxapi

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    /** WeChat starts each entry by its name in the app's package, with its result in the intent. */
    @Test
    fun eachEntryTakesWeChatsIntentAndFinishes() {
        // Both activity names go through the same checks, so one loop covers them.
        for (name in listOf("WXEntryActivity", "WXPayEntryActivity")) {
            val intent = Intent().setClassName("com.mivaro.pt", "com.mivaro.pt.wxapi.$name").putExtra("_wxapi_command_type", 1)
            // resolveActivity returns null when the activity isn't declared; the name serves as
            // the failure message.
            assertNotNull(name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0))
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            // Only create() runs, so isFinishing being true shows finish() was called during
            // onCreate.
            assertTrue(name, Robolectric.buildActivity(type, intent).create().get().isFinishing)
        }
    }
}
