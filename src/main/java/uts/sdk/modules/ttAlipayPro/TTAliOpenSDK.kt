/*
 * Contract for starting Alipay login and payment, each reporting through the callbacks in its
 * options.
 */
package uts.sdk.modules.ttAlipayPro

interface TTAliOpenSDK {
	// 调起支付宝客户端进行登录授权
	fun login(options: TTAliLoginOptions)
	fun pay(options: TTAliPayOptions)
}
