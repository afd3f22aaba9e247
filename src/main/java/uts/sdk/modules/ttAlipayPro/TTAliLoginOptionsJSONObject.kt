/*
 * JSON-side login options; the proxy copies scheme and params, so both must be set before
 * loginByJs reads them or access throws.
 */
package uts.sdk.modules.ttAlipayPro

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

/**
 * 登录参数
 */
open class TTAliLoginOptionsJSONObject: UTSJSONObject() {
	lateinit var scheme: String
	/**
	 * 由服务端返回的参数
	 */
	lateinit var params: String
	/**
	 * 登录成功的回调函数
	 */
	var success: UTSCallback? = null
	/**
	 * 登录失败的回调函数
	 */
	var fail: UTSCallback? = null
	/**
	 * 登录结束后的回调函数
	 */
	var complete: UTSCallback? = null
}
