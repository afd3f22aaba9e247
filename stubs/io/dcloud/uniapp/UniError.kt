// Stand-in for the uni-app runtime's io.dcloud.uniapp errors (a host program that can't be had here).
package io.dcloud.uniapp

import io.dcloud.uts.UTSError

interface IUniError {
    val errSubject: String
    val errCode: Number
    val errMsg: String
}

open class SourceError(message: String? = null) : UTSError(message)

open class UniError : IUniError {
    override var errSubject: String = ""
    override var errCode: Number = 0
    override var errMsg: String = ""
    var cause: UTSError? = null
}
