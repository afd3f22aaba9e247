/*
 * Tests the ttAlipayPro plug-in's login and pay. Each test sets the answer that AuthTask or
 * PayTask will return, starts the call, and records every success, fail and complete callback in
 * events. awaitEvents then runs the main looper until the expected number of events arrive. The
 * helper asserts check which callbacks fired, in what order and with what argument. The last two
 * tests cover the JS proxy path and the mapping from error codes to messages.
 */
package uts.sdk.modules.ttAlipayPro

import android.os.Looper
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import io.dcloud.uniapp.IUniError
import io.dcloud.uts.UTSBridge
import io.dcloud.uts.UTSCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class TTAliOpenSDKTest {
    /**
     * Synchronized because the callbacks append to this list while awaitEvents reads its size in a
     * loop.
     */
    private val events = Collections.synchronizedList(mutableListOf<Pair<String, Any?>>())

    @After
    fun unsetAnswers() {
        // The answers are static, so they would carry into the next test; with none set, the
        // default status 6001 is returned, which the fail tests rely on.
        AuthTask.setAnswer(null, null, null)
        PayTask.setAnswer(null, null, null)
    }

    /** The answer comes on an io thread, the callbacks on the main looper. */
    private fun awaitEvents(count: Int): List<Pair<String, Any?>> {
        // Polls for up to 5 s. idle() runs the callbacks posted to the main looper, and the sleep
        // gives the io thread time to answer.
        val deadline = System.currentTimeMillis() + 5000
        while (events.size < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Uses the event list as the failure message, so the log shows what did arrive; it also
        // fails when more events arrive than expected.
        assertEquals(events.toString(), count, events.size)
        return events
    }

    /**
     * Each callback tags its argument with its own name, so the order and kind of calls can be
     * checked.
     */
    private fun login() = getTTAliOpenSDK().login(TTAliLoginOptions("scheme", "params",
        { events += "success" to it }, { events += "fail" to it }, { events += "complete" to it }))

    private fun pay() = getTTAliOpenSDK().pay(TTAliPayOptions("order", "scheme",
        { events += "success" to it }, { events += "fail" to it }, { events += "complete" to it }))

    /** success, then complete with the same object; gives that object. */
    private fun assertSuccessThenComplete(): Any? {
        val (success, complete) = awaitEvents(2)
        assertEquals("success", success.first)
        assertEquals("complete", complete.first)
        // Passes only if complete receives the very same instance as success, not an equal copy.
        assertSame(success.second, complete.second)
        return success.second
    }

    private fun assertFail(code: Int, message: String) {
        val (fail, complete) = awaitEvents(2)
        assertEquals("fail", fail.first)
        val error = fail.second as IUniError
        assertEquals(code, error.errCode)
        assertEquals(message, error.errMsg)
        assertEquals("TTAliOpenSDK", error.errSubject)
        assertEquals("complete", complete.first)
        assertSame(error, complete.second)
    }

    @Test
    fun loginGivesTheAuthCodeThenCompletes() {
        // The braces around abc are expected to be stripped: the result string "auth_code={abc}"
        // yields the authCode "abc".
        AuthTask.setAnswer("9000", "success=true&auth_code={abc}&result_code=200", "")
        login()
        assertEquals("abc", (assertSuccessThenComplete() as TTAliLoginSuccess).authCode)
    }

    @Test
    fun loginWithoutAuthCodeFailsWith102() {
        // Status 9000 with no auth_code in the result still fails, with code 102.
        AuthTask.setAnswer("9000", "success=true&result_code=200", "")
        login()
        assertFail(102, "授权服务返回值异常")
    }

    @Test
    fun loginNotAuthorisedFailsWith999() {
        login()
        // 999 is a listed code, so its listed text replaces the message that holds the status.
        assertFail(999, "其他错误")
    }

    @Test
    fun payPaidSucceedsThenCompletes() {
        // Status 9000 alone is enough for success, even with an empty result.
        PayTask.setAnswer("9000", "", "")
        pay()
        assertTrue(assertSuccessThenComplete() is TTAliPaySuccess)
    }

    @Test
    fun payNotPaidFailsWith999() {
        // With no answer set, PayTask returns 6001, which maps to 999.
        pay()
        assertFail(999, "其他错误")
    }

    /**
     * single() throws unless exactly one argument is passed, so every JS callback must be called
     * with one value.
     */
    private fun jsCallback(name: String) = object : UTSCallback() {
        override fun invoke(vararg args: Any?): Any? {
            events += name to args.single()
            return null
        }
    }

    @Test
    fun jsProxyCarriesTheJsObjectToLoginAndPay() {
        // getTTAliOpenSDKByJs gives a handle, which UTSBridge turns back into the proxy instance.
        val proxy = UTSBridge.getJavaScriptClassInstance(getTTAliOpenSDKByJs()) as TTAliOpenSDKByJsProxy
        // Without braces, "auth_code=xyz" also yields "xyz".
        AuthTask.setAnswer("9000", "auth_code=xyz", "")
        proxy.loginByJs(TTAliLoginOptionsJSONObject().apply {
            scheme = "scheme"
            params = "params"
            success = jsCallback("js success")
            complete = jsCallback("js complete")
        })
        val (success, _) = awaitEvents(2)
        assertEquals("js success", success.first)
        assertEquals("xyz", (success.second as TTAliLoginSuccess).authCode)

        // Cleared so that the pay events are counted from zero.
        events.clear()
        // No pay answer is set, so this fails; no success callback is given.
        proxy.payByJs(TTAliPayOptionsJSONObject().apply {
            orderString = "order"
            scheme = "scheme"
            fail = jsCallback("js fail")
            complete = jsCallback("js complete")
        })
        assertEquals(listOf("js fail", "js complete"), awaitEvents(2).map { it.first })
    }

    @Test
    fun listedCodesReplaceTheMessageAndOthersKeepIt() {
        // Code 101 is listed and replaces the given text; code 5 is not listed and keeps it, and
        // with no text it gives "".
        assertEquals("未安装支付宝客户端", TTAliLoginFailImpl(101, "given").errMsg)
        assertEquals("given", TTAliLoginFailImpl(5, "given").errMsg)
        assertEquals("", TTAliLoginFailImpl(5).errMsg)
        assertEquals("当前平台暂不支持", TTAliPayFailImpl(1000, "given").errMsg)
        assertEquals("", TTAliPayFailImpl(5).errMsg)
    }
}
