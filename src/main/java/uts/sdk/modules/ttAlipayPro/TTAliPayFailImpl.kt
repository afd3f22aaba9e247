package uts.sdk.modules.ttAlipayPro

import io.dcloud.uniapp.SourceError
import io.dcloud.uniapp.UniError
import io.dcloud.uts.UTSError

internal class TTAliPayFailImpl(errCode: Number, errMsg: String? = null, cause: SourceError? = null) : UniError(), TTAliPayFail {
    init {
        var errMsg = errMsg;
        var errorMap = TTAliOpenSDKErrors
        // A known SDK error code overrides the given message
        val _errMsg = errorMap[errCode]
        if ( _errMsg != null) {
            errMsg = _errMsg
        }
        this.errSubject = UniErrorSubject
        this.errCode = errCode;
        // Empty when neither the caller nor the SDK error map gives a message.
        this.errMsg = errMsg ?: ""
        if (cause != null) {
            // Throws ClassCastException if the cause is a SourceError but not a UTSError.
            this.cause = (cause as UTSError)
        }
    }
}
