/*
 * Login request where scheme and params are required; TTAliOpenSDKImpl.login runs the optional
 * success or fail callback first, then complete with the same object.
 */
package uts.sdk.modules.ttAlipayPro

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class TTAliLoginOptions: UTSObject {
	@JsonNotNull
	var scheme: String
	// 由服务端返回的参数
	@JsonNotNull
	var params: String
	var success: ((res: TTAliLoginSuccess) -> Unit)? = null
	var fail: ((res: TTAliLoginFail) -> Unit)? = null
	var complete: ((res: Any) -> Unit)? = null
	constructor(scheme: String, params: String, success: ((res: TTAliLoginSuccess) -> Unit)? = null, fail: ((res: TTAliLoginFail) -> Unit)? = null, complete: ((res: Any) -> Unit)? = null) : super() {
		this.scheme = scheme
		this.params = params
		this.success = success
		this.fail = fail
		this.complete = complete
	}
}
