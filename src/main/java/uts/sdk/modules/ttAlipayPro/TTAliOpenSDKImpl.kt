/*
 * Drives the Alipay SDK for login authorization and payment. Each call stores its options in a
 * field, runs the SDK task on the "io" dispatcher with the top page activity, then posts the
 * outcome to the "main" dispatcher. There success or fail runs, then complete with the same
 * object. Only a resultStatus of "9000" counts as success.
 */
package uts.sdk.modules.ttAlipayPro

import android.text.TextUtils
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.resolveUTSValueIterator
import io.dcloud.uts.split
import io.dcloud.uts.substring

@Suppress("DEPRECATION")
open class TTAliOpenSDKImpl: TTAliOpenSDK {
	/**
	 * getTTAliOpenSDK reads this var on every call, so reassigning it changes which instance later
	 * callers receive.
	 */
	companion object {
		// 单例模式
		var shared = TTAliOpenSDKImpl()
	}
	private var loginOptions: TTAliLoginOptions? = null
	private var payOptions: TTAliPayOptions? = null
	/**
	 * Gives the remainder after prefix, or "" when it is absent; "auth_code={x}" yields "{x}".
	 */
	private fun getValue(prefix: String, value: String): String {
		if (value.startsWith(prefix)) {
			return value.substring(prefix.length as Number)
		}
		return ""
	}
	/**
	 * Strips one outer brace pair only when both ends are braces: "{x}" gives "x", "{}" gives "",
	 * and "{x" is left unchanged.
	 */
	private fun removeBrackets(value: String, removeBrackets: Boolean): String {
		if (removeBrackets && value.length >= 2 && value.startsWith("{") && value.endsWith("}")) {
			return value.substring(1 as Number, (value.length - 1) as Number)
		}
		return value
	}
	/**
	 * Keeps the last "auth_code=" field with its braces removed, so "a=1&auth_code={k}" gives "k";
	 * null input or no such field gives "", which login reports as code 102.
	 */
	private fun parseResult(result: String?): String {
		if (result == null) {
			return ""
		}
		var authCode = ""
		for (res in resolveUTSValueIterator(result.split("&"))) {
			if (res.startsWith("auth_code=")) {
				authCode = removeBrackets(getValue("auth_code=", res), true)
			}
		}
		return authCode
	}
	// 实现调起登录方法
	override fun login(options: TTAliLoginOptions): Unit {
		// Callbacks are read from this field once the result arrives, so the options stored most
		// recently receive it.
		this.loginOptions = options
		UTSAndroid.getDispatcher("io").async({
			val authTask = AuthTask(UTSAndroid.getTopPageActivity())
			val result = authTask.authV2(options.params, true)
			val resultStatus = result.get("resultStatus") as String
			val resultStr = result.get("result") as String
			val memo = result.get("memo") as String
			UTSAndroid.getDispatcher("main").async({
				// Status "9000" with an empty auth code is failure 102; any other status becomes
				// 999, with status and memo in the message passed in.
				if (TextUtils.equals(resultStatus, "9000")) {
					val authCode = this.parseResult(resultStr)
					if (authCode.length > 0) {
						val loginInfo = TTAliLoginSuccess(authCode)
						this.loginOptions?.success?.invoke(loginInfo)
						this.loginOptions?.complete?.invoke(loginInfo)
					} else {
						val loginInfo = TTAliLoginFailImpl(102, "授权服务返回值异常，无法获取authCode")
						this.loginOptions?.fail?.invoke(loginInfo)
						this.loginOptions?.complete?.invoke(loginInfo)
					}
				} else {
					var errorMessage = "授权失败，状态码: $resultStatus"
					if (memo != null) {
						errorMessage += "，错误信息: $memo"
					}
					val loginInfo = TTAliLoginFailImpl(999, errorMessage)
					this.loginOptions?.fail?.invoke(loginInfo)
					this.loginOptions?.complete?.invoke(loginInfo)
				}
			}, null)
		})
	}
	override fun pay(options: TTAliPayOptions): Unit {
		this.payOptions = options
		UTSAndroid.getDispatcher("io").async({ 
			val alipay = PayTask(UTSAndroid.getTopPageActivity())
			val result = alipay.payV2(options.orderString, true)
			val resultStatus = result.get("resultStatus") as String
			val resultStr = result.get("result") as String
			val memo = result.get("memo") as String
			UTSAndroid.getDispatcher("main").async({
				if (TextUtils.equals(resultStatus, "9000")) {
					val paySuccess = TTAliPaySuccess()
					this.payOptions?.success?.invoke(paySuccess)
					this.payOptions?.complete?.invoke(paySuccess)
				} else {
					// 支付失败
					var errorMessage = "支付失败，状态码: $resultStatus"
					if (memo != null) {
						errorMessage += "，错误信息: $memo"
					}
					val payFail = TTAliPayFailImpl(999, errorMessage)
					this.payOptions?.fail?.invoke(payFail)
					this.payOptions?.complete?.invoke(payFail)
				}
				// Cleared only after the callbacks have run on the main dispatcher.
				this.payOptions = null
			}, null)
		}, null)
	}
}
