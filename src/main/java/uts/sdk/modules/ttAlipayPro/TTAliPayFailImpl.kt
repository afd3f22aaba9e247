/*
 * Builds the Alipay payment failure as a UniError tagged with UniErrorSubject, holding the code, a
 * resolved message and, when one is given, the source cause.
 */
package uts.sdk.modules.ttAlipayPro

import io.dcloud.uniapp.SourceError
import io.dcloud.uniapp.UniError

internal class TTAliPayFailImpl(errCode: Number, errMsg: String? = null, cause: SourceError? = null) : UniError(), TTAliPayFail {
    init {
        var errMsg = errMsg
        // A known SDK error code overrides the given message
        val listedMessage = TTAliOpenSDKErrors[errCode]
        if (listedMessage != null) {
            errMsg = listedMessage
        }
        this.errSubject = UniErrorSubject
        this.errCode = errCode
        // If the code has no table entry and the caller gave no message, errMsg becomes an empty
        // string rather than null.
        this.errMsg = errMsg ?: ""
        if (cause != null) {
            this.cause = cause
        }
    }
}
