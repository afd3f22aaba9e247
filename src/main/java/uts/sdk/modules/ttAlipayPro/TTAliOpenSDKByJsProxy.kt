/*
 * Adapts JSON options to TTAliOpenSDK calls on the wrapped instance by turning each UTSCallback
 * into a Kotlin lambda.
 */
package uts.sdk.modules.ttAlipayPro

open class TTAliOpenSDKByJsProxy {
	lateinit var __instance: TTAliOpenSDK
	constructor(ins: TTAliOpenSDK) {
		this.__instance = ins
	}
	/**
	 * When a JSON callback is missing its lambda does nothing, so the SDK can always call success,
	 * fail and complete.
	 */
	fun loginByJs(options: TTAliLoginOptionsJSONObject) {
		return this.__instance.login(TTAliLoginOptions(options.scheme, options.params, { success -> 
			options.success?.invoke(success)
		}, { fail ->
			options.fail?.invoke(fail)
		}, { value ->
			options.complete?.invoke(value)
		}))
	}
	fun payByJs(options: TTAliPayOptionsJSONObject) {
		this.__instance.pay(TTAliPayOptions(options.orderString, options.scheme, { success ->
			options.success?.invoke(success)
		}, { fail ->
			options.fail?.invoke(fail)
		}, { value ->
			options.complete?.invoke(value)
		}))
	}
}
