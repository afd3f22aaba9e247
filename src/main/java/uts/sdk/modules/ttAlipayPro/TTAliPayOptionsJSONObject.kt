/*
 * Holds payment options in JSON-object form; orderString and scheme are lateinit, so reading
 * either before it is assigned throws.
 */
package uts.sdk.modules.ttAlipayPro

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class TTAliPayOptionsJSONObject : UTSJSONObject() {
    lateinit open var orderString: String

    lateinit open var scheme: String

    open var success: UTSCallback? = null

    open var fail: UTSCallback? = null

    open var complete: UTSCallback? = null
}
