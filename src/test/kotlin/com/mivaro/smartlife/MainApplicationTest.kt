/*
 * Checks MainApplication as Robolectric starts it for each test, mostly through the log lines its
 * steps write, which ShadowLog keeps. The tests cover start-up step order, SDK initialisation
 * gated by two preference flags, page and behaviour tracking, and route interception. messages
 * collects the text of every captured line under one tag.
 */
package com.mivaro.smartlife

import android.app.Activity
import android.content.Context
import android.dreame.module.LocalApplication
import android.dreame.module.base.permission.PermissionInterceptor
import com.alibaba.pdns.pP777P7p_2
import com.hjq.permissions.XXPermissions
import com.mivaro.sdk.countly.CountlyManager
import com.therouter.router.RouteItem
import com.therouter.router.p7P77p77777P_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
    /**
     * A getter, so each use reads the application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    private fun messages(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun startRunsStageZeroInOrder() {
        assertSame(app, LocalApplication.getInstance())
        // distinct keeps each tag's first appearance, so the list gives the order in which the
        // steps first logged, whatever they log afterwards.
        val steps = ShadowLog.getLogs().map { it.tag }.filter {
            it in listOf("LogModuleInitTask", "ToastInitTask", "PushTask", "ShareManager", "pdns")
        }.distinct()
        assertEquals(listOf("LogModuleInitTask", "ToastInitTask", "PushTask", "ShareManager", "pdns"), steps)
        // After start-up, the permission library's global interceptor must be the app's
        // PermissionInterceptor.
        assertTrue(XXPermissions.getInterceptor() is PermissionInterceptor)
        // Pp77P on pP777P7p_2 must return a non-null value once start-up has run.
        assertNotNull(pP777P7p_2.Pp77P())
        assertEquals("000000", app.channelCode)
    }

    @Test
    fun sdksWaitOnlyWhenNotAllowedAndDelayed() {
        // commit() writes synchronously, so the flags set on this file are in place before the
        // next initThirdPartySdks call.
        val settings = app.getSharedPreferences(LocalApplication.SETTINGS, Context.MODE_PRIVATE)
        settings.edit().putBoolean("init_delayed", true).commit()
        // Clears the start-up logs so that only the calls below are counted.
        ShadowLog.clear()
        // With init_delayed set and sdk_init_allowed unset, the call must log nothing under
        // ShareManager.
        app.initThirdPartySdks()
        assertEquals(emptyList<String>(), messages("ShareManager"))

        settings.edit().putBoolean("sdk_init_allowed", true).commit()
        // Once sdk_init_allowed is set, one call logs exactly one ShareManager line.
        app.initThirdPartySdks()
        assertEquals(1, messages("ShareManager").size)
    }

    @Test
    fun pagesAndBehavioursBecomeTracks() {
        // setup() takes the activity through to resumed, which produces the page track checked
        // below.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pageId = Integer.toHexString(System.identityHashCode(activity))
        CountlyManager.getInstance().recordBehaviourEvent("tap", "7")
        // Action 1 is the page, named by class and hex identity hash, e.g. Activity_1a2b3c; action
        // 2 is the behaviour, its name and value joined by an underscore; the other fields are
        // empty or zero.
        assertEquals(listOf(
            "module=1 action=1 values=0,0,,,0,0,0,0,0,Activity_$pageId,,,",
            "module=1 action=2 values=0,0,,,0,0,0,0,0,tap_7,,,"
        ), messages("TraceReporter"))
    }

    @Test
    fun everyRouteIsLoggedAndPassedOn() {
        val item = RouteItem("/account/password")
        val passed = mutableListOf<RouteItem>()
        // route must pass the same item on to the callback, and log it under the MainApplication
        // tag with the item's toString.
        p7P77p77777P_2.route(item) { passed += it }
        assertEquals(listOf(item), passed)
        assertTrue(messages("MainApplication").contains("RouterInterceptor process: RouteItem{path=/account/password}"))
    }
}
