/*
 * Builds a login error with subject UniErrorSubject. A code found in TTAliOpenSDKErrors overrides
 * errMsg, so 102 always gets the table text, while an unknown code keeps errMsg, or "" when it is
 * null.
 */
package uts.sdk.modules.ttAlipayPro

import io.dcloud.uniapp.SourceError
import io.dcloud.uniapp.UniError

open class TTAliLoginFailImpl: UniError, TTAliLoginFail {
	@Suppress("WRONG_OVERLOADING_FUNCTION_ARGUMENTS")
	constructor(errCode: Number, errMsg: String? = null, cause: SourceError? = null) {
		var message = errMsg
		val errMsgMap = TTAliOpenSDKErrors[errCode]
		if (errMsgMap != null) {
			message = errMsgMap
		}
		errSubject = UniErrorSubject
		this.errCode = errCode
		this.errMsg = message ?: ""
		if (cause != null) {
			this.cause = cause
		}
	}
}
