/*
 * Login result carrying the auth code extracted from the Alipay response.
 */
package uts.sdk.modules.ttAlipayPro

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class TTAliLoginSuccess: UTSObject {
	@JsonNotNull
	var authCode: String
	constructor(authCode: String) : super() {
		this.authCode = authCode
	}
}
