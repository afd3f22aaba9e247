/*
 * Offers the same JSON-facing methods as the proxy but calls its own inherited login and pay, so
 * its options fields stay separate from the shared instance.
 */
package uts.sdk.modules.ttAlipayPro

/**
 * 调用支付宝接口实现
 */
open class TTAliOpenSDKImplByJs : TTAliOpenSDKImpl() {
	companion object {
		// 单例模式
		var shared = TTAliOpenSDKImpl.shared
	}
	fun loginByJs(options: TTAliLoginOptionsJSONObject) {
		return this.login(TTAliLoginOptions(options.scheme, options.params, { success ->
			options.success?.invoke(success)
		}, { fail ->
			options.fail?.invoke(fail)
		}, { value ->
			options.complete?.invoke(value)
		}))
	}
	fun payByJs(options: TTAliPayOptionsJSONObject) {
		this.pay(TTAliPayOptions(options.orderString, options.scheme, { success ->
			options.success?.invoke(success)
		}, { fail ->
			options.fail?.invoke(fail)
		}, { value ->
			options.complete?.invoke(value)
		}))
	}
}
